/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * SettingsOps: transactions, bank status, notification settings and counters, Mastercard ID Check
 * (status, secret questions, enrolment with or without SMS code, reminder) and document uploads (DMS).
 */
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettingsOps {
    private SettingsOps() {}

    static void register(BankServer s) {
        s.add("api/transactions", "transactionsRequest", SettingsOps::transactions);
        s.add("api/bank/status", "checkBankStatusRequest", SettingsOps::bankStatus);
        s.add("api/notifications/get", "getNotificationsRequest", SettingsOps::notifications);
        s.add("api/notifications/update", "updatePushNotificationsRequest", SettingsOps::smsAlerts);
        s.add("api/notifications/update", "updateNotificationTypeRequest", SettingsOps::notificationType);
        s.add("api/notifications/resetCounter", "resetInboxCounterRequest", SettingsOps::resetCounter);
        s.add("api/mastercard/enroll", "enrollRequest", c -> enroll(c, false));
        s.add("api/mastercard/enroll", "enrollWithOtpRequest", c -> enroll(c, true));
        s.add("api/mastercard/secretQuestions", "secretQuestionsRequest", SettingsOps::secretQuestions);
        s.add("api/mastercard/status", "getMastercardIdcStatusRequest", SettingsOps::mastercardStatus);
        s.add("api/mastercard/reminder", "mastercardReminderRequest", SettingsOps::reminder);
        s.add("api/dms/complaint", "dmsComplaintRequest", SettingsOps::dmsComplaint);
    }

    // ---- transactions ----

    static long when(Model.Txn t) {
        for (String d : new String[]{t.timestamp, t.bookingDate, t.valutaDate}) {
            Long ms = Bank.millis(d);
            if (ms != null) return ms;
        }
        return 0;
    }

    static Object transactions(BankServer.Call c) {
        List<Model.Txn> list = new ArrayList<>(c.customer.transactions);
        list.sort(Comparator.comparingLong(SettingsOps::when).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.Txn t : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", t.amount);
            m.put("bookingDate", Bank.millis(t.bookingDate));
            m.put("description", t.description);
            m.put("status", t.status);
            m.put("timestamp", when(t));
            m.put("type", t.type != null ? t.type : t.amount < 0 ? "DEBIT" : "CREDIT");
            m.put("valutaDate", Bank.millis(t.valutaDate));
            out.add(m);
        }
        return Map.of("transactions", out);
    }

    // ---- bank status ----

    static Object bankStatus(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("email", cu.unconfirmedEmail != null ? cu.unconfirmedEmail : cu.email);
        m.put("emailStatus", cu.unconfirmedEmail != null ? "UNCONFIRMED_EMAIL" : cu.email != null ? "CONFIRMED_EMAIL" : "ERROR");
        m.put("otpStatus", c.bank.otpStatus(cu));
        m.put("ibanNumber", cu.iban);
        return m;
    }

    // ---- notifications ----

    static Object notifications(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Model.Notifications n = cu.notifications;
        long inboxSince = orZero(Bank.millis(n.counterInboxLastUpdate));
        long txSince = orZero(Bank.millis(n.counterTransactionsLastUpdate));
        long offersSince = orZero(Bank.millis(n.counterOffersLastUpdate));
        long inbox = cu.messages.stream()
            .filter(m -> "INBOX".equals(m.folder) && !m.read && MailboxOps.created(m) > inboxSince).count();
        long tx = cu.transactions.stream().filter(t -> when(t) > txSince).count();
        long offers = cu.offers.stream().filter(o -> OfferOps.visible(cu, o.boxType)).count();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("counterInbox", inbox);
        m.put("counterInboxLastUpdate", inboxSince);
        m.put("counterOffers", offers);
        m.put("counterOffersLastUpdate", offersSince);
        m.put("counterTransactions", tx);
        m.put("counterTransactionsLastUpdate", txSince);
        m.put("emailInbox", n.emailInbox);
        m.put("emailOffers", n.emailOffers);
        m.put("emailSystem", n.emailSystem);
        m.put("emailTransactions", n.emailTransactions);
        m.put("pushInbox", n.pushInbox);
        m.put("pushOffers", n.pushOffers);
        m.put("pushSystem", n.pushSystem);
        m.put("pushTransactions", n.pushTransactions);
        if (!n.systemAlerts.isEmpty()) m.put("systemAlerts", Map.of("code", n.systemAlerts));
        return m;
    }

    private static long orZero(Long v) {
        return v == null ? 0 : v;
    }

    static Object smsAlerts(BankServer.Call c) throws Fault {
        c.customer.flagAlertSMS = c.bool("flagAlertSMS");
        return null;
    }

    static Object notificationType(BankServer.Call c) throws Fault {
        String status = c.need("status");
        if (!status.equals("ENABLE") && !status.equals("DISABLE")) throw new Fault("F034", "status is ENABLE or DISABLE");
        boolean on = status.equals("ENABLE");
        Model.Notifications n = c.customer.notifications;
        switch (c.need("notificationType")) {
            case "EMAIL_INBOX": n.emailInbox = on; break;
            case "EMAIL_TRANSACTIONS": n.emailTransactions = on; break;
            case "EMAIL_OFFERS": n.emailOffers = on; break;
            case "EMAIL_SYSTEM": n.emailSystem = on; break;
            case "PUSH_INBOX": n.pushInbox = on; break;
            case "PUSH_TRANSACTIONS": n.pushTransactions = on; break;
            case "PUSH_OFFERS": n.pushOffers = on; break;
            case "PUSH_SYSTEM": n.pushSystem = on; break;
            default: throw new Fault("F034", "Unknown notification type");
        }
        return null;
    }

    static Object resetCounter(BankServer.Call c) throws Fault {
        Model.Notifications n = c.customer.notifications;
        switch (c.need("counter")) {
            case "INBOX": n.counterInboxLastUpdate = Bank.now(); break;
            case "TRANSACTIONS": n.counterTransactionsLastUpdate = Bank.now(); break;
            case "OFFERS": n.counterOffersLastUpdate = Bank.now(); break;
            default: throw new Fault("F034", "Unknown counter");
        }
        return null;
    }

    // ---- Mastercard ID Check ----

    static Object mastercardStatus(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Model.Mastercard mc = cu.mastercardIdc;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("idcStatus", cu.mastercard ? mc.status : "NOT_AVAILABLE");
        m.put("idcEnrolmentDate", orZero(Bank.millis(mc.enrolmentDate)));
        m.put("idcEnrolmentType", mc.enrolmentType);
        m.put("idcPhoneNumber", cu.mobilePhoneOTP);
        m.put("idcWarning", mc.warning);
        return m;
    }

    static Object secretQuestions(BankServer.Call c) throws Fault {
        if (!c.customer.mastercard) throw new Fault("F050", "No Mastercard ID Check for this card");
        return Map.of("secretQuestionsList", c.bank.seed.secretQuestions);
    }

    static Object enroll(BankServer.Call c, boolean withOtp) throws Fault {
        Model.Customer cu = c.customer;
        Model.Mastercard mc = cu.mastercardIdc;
        if (!cu.mastercard || "NOT_AVAILABLE".equals(mc.status)) throw new Fault("F050", "No Mastercard ID Check for this card");
        if (cu.mobilePhoneOTP == null) throw new Fault("F050", "Mastercard ID Check needs a mobile number for SMS codes");
        String question = c.need("securityQuestion");
        String answer = c.need("securityAnswer");
        if (!c.bank.seed.secretQuestions.contains(question)) throw new Fault("F034", "Unknown security question");
        if (answer.length() < 2) throw new Fault("F034", "Answer too short");
        if (withOtp) c.bank.otp.verify(cu, "MASTERCARD_IDC", c.need("smsToken"));
        mc.status = "ACTIVE";
        mc.enrolmentDate = Bank.now();
        mc.enrolmentType = "APP_LINK";
        mc.warning = null;
        mc.securityQuestion = question;
        mc.securityAnswer = answer;
        Bank.stepsDone(cu, "MASTERCARD_IDC_ENROLMENT", "MASTERCARD_IDC_EM_CERT_OUTDATED", "INTRO_MASTERCARD_IDC");
        BankServer.log("Mastercard ID Check of " + cu.accountNumber + " active");
        return null;
    }

    static Object reminder(BankServer.Call c) throws Fault {
        String reason = c.need("reason");
        String status = c.need("status");
        if (!reason.equals("APP_LINK_ENROLMENT")) throw new Fault("F034", "Unknown reason");
        if (!status.equals("REMIND_LATER") && !status.equals("DISMISS")) throw new Fault("F034", "Unknown status");
        Model.Mastercard mc = c.customer.mastercardIdc;
        mc.reminderStatus = status;
        if (status.equals("DISMISS") && "APP_LINK_ENROLMENT".equals(mc.warning)) mc.warning = null;
        return null;
    }

    // ---- documents ----

    static final Set<String> DMS_CODES = Set.of("830", "831", "832");

    static Object dmsComplaint(BankServer.Call c) throws Fault {
        String code = c.need("dmsCode");
        if (!DMS_CODES.contains(code)) throw new Fault("F034", "Unknown document type " + code);
        c.need("appCode");
        // The app puts a list into org.json, which writes it as the list's text: a JSON array inside a string.
        JsonElement pictures = c.has("mobilePictures") ? c.in.get("mobilePictures") : null;
        if (pictures != null && pictures.isJsonPrimitive()) {
            try {
                pictures = JsonParser.parseString(pictures.getAsString());
            } catch (RuntimeException e) {
                pictures = null;
            }
        }
        if (pictures == null || !pictures.isJsonArray()) {
            throw new Fault("F034", "Missing field: mobilePictures");
        }
        List<Integer> sizes = new ArrayList<>();
        for (JsonElement p : pictures.getAsJsonArray()) {
            String content = p.isJsonObject() && p.getAsJsonObject().has("content")
                ? p.getAsJsonObject().get("content").getAsString() : null;
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(content == null ? "" : content);
                if (bytes.length == 0) throw new IllegalArgumentException();
                sizes.add(bytes.length);
            } catch (IllegalArgumentException e) {
                throw new Fault("F034", "Picture " + (sizes.size() + 1) + " is not base64 data");
            }
        }
        if (sizes.isEmpty()) throw new Fault("F034", "No pictures");
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("dmsCode", code);
        upload.put("comments", c.str("comments"));
        upload.put("pictureBytes", sizes);
        upload.put("received", System.currentTimeMillis());
        c.customer.uploads.add(upload);
        BankServer.log("documents " + code + " of " + c.customer.accountNumber + " received: " + sizes + " bytes");
        return null;
    }
}
