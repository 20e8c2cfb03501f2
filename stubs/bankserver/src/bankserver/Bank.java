/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Bank: the server's state (seeded from seed.json), the sessions, and the figures computed from
 * the state (available amount, pending amount, wizard steps, masked card number...).
 * All access happens under the Bank's lock (BankServer synchronizes on it).
 */
package bankserver;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Bank {
    static final ZoneId ZONE = ZoneId.of("Europe/Berlin");

    /** One login. The app sends authToken as Authorization and cfgSessionCookies as Cookie. */
    static final class Session {
        String authToken;
        String jsessionId;
        String cfgSessionToken;
        Model.Customer customer;
        boolean firstLogin;
        long lastUse;

        String cookies() {
            return "JSESSIONID=" + jsessionId + "; CFG_SESSION_TOKEN=" + cfgSessionToken + ";";
        }
    }

    /** A document link handed out by api/mailbox/documentLocation (fetched without headers). */
    static final class DocLink {
        Model.Customer customer;
        String messageId;
        long created;
    }

    final Path seedPath;
    Model.Seed seed;
    Otp otp;
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final Map<String, DocLink> docLinks = new HashMap<>();
    final Map<String, Model.Customer> qesProcesses = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Bank(Path seedPath) throws IOException {
        this.seedPath = seedPath;
        reload();
    }

    /** (Re)reads the seed file; drops every session and runtime value. */
    void reload() throws IOException {
        try (Reader r = Files.newBufferedReader(seedPath, StandardCharsets.UTF_8)) {
            Model.Seed s = new Gson().fromJson(r, Model.Seed.class);
            if (s == null || s.customers == null || s.customers.isEmpty()) {
                throw new IOException("seed has no customers: " + seedPath);
            }
            for (Model.Customer c : s.customers) {
                if (c.accountNumber == null || c.password == null) {
                    throw new IOException("customer without accountNumber/password in " + seedPath);
                }
            }
            seed = s;
        }
        otp = new Otp(seed.rules);
        sessionsByToken.clear();
        docLinks.clear();
        qesProcesses.clear();
    }

    // ---- customers and sessions ----

    /** Account numbers compare without leading zeros (the app pads short numbers to 10 digits). */
    static String normAccount(String a) {
        if (a == null) return "";
        String t = a.trim().replaceFirst("^0+", "");
        return t.isEmpty() ? "0" : t;
    }

    Model.Customer customer(String accountNumber) {
        String n = normAccount(accountNumber);
        for (Model.Customer c : seed.customers) {
            if (normAccount(c.accountNumber).equals(n)) return c;
        }
        return null;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Session openSession(Model.Customer c) {
        // One session per customer: a new login ends the previous one.
        sessionsByToken.values().removeIf(s -> s.customer == c);
        Session s = new Session();
        s.customer = c;
        s.authToken = token(24);
        s.jsessionId = token(16).toUpperCase();
        s.cfgSessionToken = token(24);
        s.lastUse = System.currentTimeMillis();
        sessionsByToken.put(s.authToken, s);
        return s;
    }

    /** The session named by both headers, or null (missing, wrong, mismatched or timed out). */
    Session session(String authorization, String cookieHeader) {
        if (authorization == null || cookieHeader == null) return null;
        String auth = authorization.trim();
        if (auth.startsWith("Bearer ")) auth = auth.substring(7).trim();
        Session s = sessionsByToken.get(auth);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastUse > seed.rules.sessionTimeoutMinutes * 60_000) {
            sessionsByToken.remove(auth);
            return null;
        }
        Map<String, String> cookies = parseCookies(cookieHeader);
        if (!s.jsessionId.equals(cookies.get("JSESSIONID")) || !s.cfgSessionToken.equals(cookies.get("CFG_SESSION_TOKEN"))) {
            return null;
        }
        s.lastUse = now;
        return s;
    }

    static Map<String, String> parseCookies(String header) {
        Map<String, String> out = new HashMap<>();
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) out.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        return out;
    }

    String expectedSignature() {
        String raw = seed.bank.serverId + ":" + seed.bank.serverKey;
        return "Basic " + Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- dates ----

    static Long millis(String date) {
        if (date == null || date.isBlank()) return null;
        try {
            if (date.length() <= 10) return LocalDate.parse(date).atStartOfDay(ZONE).toInstant().toEpochMilli();
            return LocalDateTime.parse(date).atZone(ZONE).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return Long.parseLong(date);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---- money ----

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Sum of the pending debits, as a positive amount (already part of the balance). */
    static double pendingAmount(Model.Customer c) {
        double sum = 0;
        for (Model.Txn t : c.transactions) {
            if ("PENDING".equals(t.status) && t.amount < 0) sum -= t.amount;
        }
        return round2(sum);
    }

    /** Limit plus balance (negative = owed, pending debits included), never below 0. */
    static double availableAmount(Model.Customer c) {
        return round2(Math.max(0, c.overdraftLimit + c.balance));
    }

    // ---- card ----

    static String maskedPan(String pan) {
        if (pan == null || pan.length() < 4) return pan;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pan.length() - 4; i++) b.append(i < 6 ? pan.charAt(i) : '*');
        return b.append(pan.substring(pan.length() - 4)).toString();
    }

    /** The app sends the PAN in full or with '*' at the places the user was not asked for. */
    static boolean panMatches(String sent, String pan) {
        if (sent == null || pan == null) return false;
        String s = sent.replace(" ", "");
        if (s.length() != pan.length()) return false;
        boolean anyDigit = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '*') continue;
            anyDigit = true;
            if (ch != pan.charAt(i)) return false;
        }
        return anyDigit;
    }

    // ---- onboarding wizard ----

    private static final Set<String> INTRO_STEPS = Set.of(
        "INTRO_NEW_USER", "INTRO_USER_WITH_NUMBER", "INTRO_USER_WITHOUT_NUMBER", "INTRO_USER_ENABLE_OTP",
        "INTRO_MASTERCARD_IDC", "UNKNOWN", "FINGERPRINT", "SUCCESS", "EPIN_CARD_SET_PART_2");

    /** Marks steps done; once only intro/client-side steps remain, the wizard is finished. */
    static void stepsDone(Model.Customer c, String... steps) {
        boolean changed = c.wizardSteps.removeAll(List.of(steps));
        if (changed) {
            boolean onlyIntro = true;
            for (String s : c.wizardSteps) {
                if (!INTRO_STEPS.contains(s)) onlyIntro = false;
            }
            if (onlyIntro) c.wizardSteps.clear();
            BankServer.log("wizard of " + c.accountNumber + " now " + c.wizardSteps);
        }
    }

    /** Steps the app gets on login (null when onboarding is finished). */
    static List<String> wizard(Model.Customer c) {
        List<String> out = new ArrayList<>();
        for (String s : c.wizardSteps) {
            // Added by the app itself.
            if (!s.equals("FINGERPRINT") && !s.equals("SUCCESS") && !s.equals("EPIN_CARD_SET_PART_2")) out.add(s);
        }
        return out.isEmpty() ? null : out;
    }

    String otpStatus(Model.Customer c) {
        if (otp.blockedUntil(c, Otp.REGISTRATION) > 0) return "BLOCKED";
        if (c.mobilePhoneOTP != null && !c.mobilePhoneOTP.isBlank()) return "ACTIVE";
        return c.otpPending.containsKey(Otp.REGISTRATION) ? "PENDING" : "INACTIVE";
    }

    void dropExpiredDocLinks() {
        long now = System.currentTimeMillis();
        for (Iterator<DocLink> it = docLinks.values().iterator(); it.hasNext(); ) {
            if (now - it.next().created > 3_600_000) it.remove();
        }
    }
}
