/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * MailboxOps: api/mailbox/* — messages in inbox and archive, moved and marked read/unread, and the
 * link (docURL, on this server, usable without headers for an hour) to the PDF made for each message.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MailboxOps {
    private MailboxOps() {}

    static void register(BankServer s) {
        s.add("api/mailbox/list", "listMessagesRequest", MailboxOps::list);
        s.add("api/mailbox/move", "moveMessagesRequest", MailboxOps::move);
        s.add("api/mailbox/mark", "markMessagesRequest", MailboxOps::mark);
        s.add("api/mailbox/documentLocation", "documentLocationRequest", MailboxOps::documentLocation);
    }

    static String folder(BankServer.Call c) throws Fault {
        String f = c.need("folder");
        if (!f.equals("INBOX") && !f.equals("ARCHIVED")) throw new Fault("F034", "Unknown folder: " + f);
        return f;
    }

    static long created(Model.Message m) {
        Long t = Bank.millis(m.createdOn);
        return t == null ? 0 : t;
    }

    static Object list(BankServer.Call c) throws Fault {
        String folder = folder(c);
        List<Model.Message> msgs = new ArrayList<>();
        for (Model.Message m : c.customer.messages) {
            if (folder.equals(m.folder)) msgs.add(m);
        }
        msgs.sort(Comparator.comparingLong(MailboxOps::created).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.Message m : msgs) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("MId", m.id);
            j.put("createdOn", created(m));
            j.put("fileName", m.fileName);
            j.put("folderType", m.folder);
            j.put("mimeType", "application/pdf");
            j.put("msgRead", m.read);
            Long readOn = Bank.millis(m.readOn);
            j.put("msgReadOn", readOn == null ? 0L : readOn);
            j.put("msgSubject", m.subject);
            j.put("uiTitle", m.title);
            out.add(j);
        }
        return Map.of("messages", out);
    }

    static Model.Message find(Model.Customer cu, String id) {
        for (Model.Message m : cu.messages) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    /** mIds as a JSON array, or as the text "[a, b]" that org.json makes of a Kotlin list. */
    static List<Model.Message> messages(BankServer.Call c) throws Fault {
        if (!c.has("mIds")) throw new Fault("F034", "Missing field: mIds");
        JsonElement e = c.in.get("mIds");
        List<String> ids = new ArrayList<>();
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            try {
                JsonElement parsed = JsonParser.parseString(s);
                if (parsed.isJsonArray()) e = parsed;
            } catch (RuntimeException ignored) {
                // not JSON: "[a, b]"
            }
            if (e.isJsonPrimitive()) {
                s = s.replaceAll("^\\[|\\]$", "");
                for (String part : s.split(",")) {
                    String id = part.trim().replaceAll("^\"|\"$", "");
                    if (!id.isEmpty()) ids.add(id);
                }
            }
        }
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) ids.add(x.getAsString());
        }
        if (ids.isEmpty()) throw new Fault("F034", "No message ids");
        List<Model.Message> out = new ArrayList<>();
        for (String id : ids) {
            Model.Message m = find(c.customer, id);
            if (m == null) throw new Fault("F034", "Unknown message: " + id);
            out.add(m);
        }
        return out;
    }

    static Object move(BankServer.Call c) throws Fault {
        String folder = folder(c);
        for (Model.Message m : messages(c)) m.folder = folder;
        return null;
    }

    static Object mark(BankServer.Call c) throws Fault {
        boolean read = c.bool("read");
        for (Model.Message m : messages(c)) {
            if (m.read != read) m.readOn = read ? Bank.now() : null;
            m.read = read;
        }
        return null;
    }

    static Object documentLocation(BankServer.Call c) throws Fault {
        Model.Message m = find(c.customer, c.need("mId"));
        if (m == null) throw new Fault("F034", "Unknown message");
        String fileName = c.str("fileName");
        if (fileName != null && !fileName.isBlank() && !fileName.equals(m.fileName)) {
            throw new Fault("F034", "Message has no file " + fileName);
        }
        c.bank.dropExpiredDocLinks();
        Bank.DocLink link = new Bank.DocLink();
        link.customer = c.customer;
        link.messageId = m.id;
        link.created = System.currentTimeMillis();
        String token = c.bank.token(18);
        c.bank.docLinks.put(token, link);
        String url = c.baseUrl + "/documents/" + token + "/"
            + URLEncoder.encode(m.fileName, StandardCharsets.UTF_8).replace("+", "%20");
        return Map.of("docURL", url);
    }

    static byte[] pdf(Model.Customer cu, Model.Message m) {
        List<String> lines = new ArrayList<>();
        lines.add(cu.firstName + " " + cu.surname + ", Konto " + cu.accountNumber);
        lines.add(DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(Bank.ZONE).format(Instant.ofEpochMilli(created(m))));
        lines.add("");
        lines.addAll(m.text);
        return Pdf.page(m.title, lines);
    }
}
