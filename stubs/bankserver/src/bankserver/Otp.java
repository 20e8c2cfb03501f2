/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Otp: SMS codes. Requesting a code makes a new random 6-digit code for that operation, kept until used;
 * the "SMS" is a log line and GET /stub/otp?account=... (the phone that receives it). A wrong code counts
 * down the tries of the operation; the last wrong try blocks the operation for rules.otpBlockSeconds (F031).
 * Operations that the app requests under one name and checks under another share one family.
 */
package bankserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Otp {
    /** app/mobile/api/OtpOperationCode names. */
    static final Set<String> OPERATIONS = Set.of(
        "CONSENT", "FIRST_LOGIN_ACTIVATE_OTP", "ACTIVATE_OTP", "UPDATE_OTP", "UPDATE_OTP_FOR_NEW_NUMBER",
        "LOGIN_2_FA", "CASH_CLICK", "CASH_CLICK_SETTINGS", "PASSWORD_CHANGE", "FINGERPRINT_SETTINGS",
        "CARD_PIN_CHANGE", "REFERENCE_BANK_ACCOUNT_CHANGE", "PERSONAL_DATA_CHANGE", "PERSONAL_DATA_CHANGE_EMAIL",
        "PERSONAL_DATA_CHANGE_ADDRESS", "UPDATE_OTP_FOR_OLD_NUMBER", "DMS_INBOX", "MASTERCARD_IDC",
        "THIRD_PARTY_CONSENT_NON_OTP", "CHECK_CARD_PAN_FOR_EPIN");

    /** Family of the registration of a phone number for SMS codes (requestUnregistered/activateUnregistered). */
    static final String REGISTRATION = "REGISTRATION";

    static final class Pending {
        String operation;
        String code;
        String phone;
        String params;
        long created;
    }

    private final SecureRandom random = new SecureRandom();
    private final Model.Rules rules;

    Otp(Model.Rules rules) {
        this.rules = rules;
    }

    static String family(String operation) {
        switch (operation) {
            case "CASH_CLICK_SETTINGS": return "CASH_CLICK";
            case "PERSONAL_DATA_CHANGE_ADDRESS":
            case "PERSONAL_DATA_CHANGE_EMAIL": return "PERSONAL_DATA_CHANGE";
            case "FIRST_LOGIN_ACTIVATE_OTP":
            case "ACTIVATE_OTP":
            case "UPDATE_OTP":
            case "UPDATE_OTP_FOR_NEW_NUMBER":
            case "UPDATE_OTP_FOR_OLD_NUMBER": return REGISTRATION;
            default: return operation;
        }
    }

    static String checkOperation(String operation) throws Fault {
        if (operation == null || !OPERATIONS.contains(operation)) {
            throw new Fault("F034", "Unknown operation: " + operation);
        }
        return operation;
    }

    long blockedUntil(Model.Customer c, String family) {
        Long until = c.otpBlockedUntil.get(family);
        if (until == null) return 0;
        if (until <= System.currentTimeMillis()) {
            c.otpBlockedUntil.remove(family);
            c.otpTriesUsed.remove(family);
            return 0;
        }
        return until;
    }

    private void failIfBlocked(Model.Customer c, String family) throws Fault {
        long until = blockedUntil(c, family);
        if (until > 0) {
            throw blockedFault(until);
        }
    }

    static Fault blockedFault(long until) {
        long seconds = Math.max(1, (until - System.currentTimeMillis() + 999) / 1000);
        return new Fault("F031", "SMS codes blocked for this operation").param("%unlockTime", seconds);
    }

    /** Makes a new code for the operation and "sends" it to phone. */
    Pending request(Model.Customer c, String operation, String phone, String params) throws Fault {
        String family = family(checkOperation(operation));
        failIfBlocked(c, family);
        if (phone == null || phone.isBlank()) {
            throw new Fault("F032", "No mobile number registered for SMS codes");
        }
        Pending p = new Pending();
        p.operation = operation;
        p.code = String.format("%06d", random.nextInt(1_000_000));
        p.phone = phone;
        p.params = params;
        p.created = System.currentTimeMillis();
        c.otpPending.put(family, p);
        String line = "SMS to " + phone + " for account " + c.accountNumber + ", operation " + operation
            + (params != null ? " " + params : "") + ": code " + p.code;
        c.smsLog.add(line);
        BankServer.log(line);
        return p;
    }

    /**
     * Checks code against the pending code of the operation's family and uses it up. A wrong code
     * costs a try (F030 with %remainingTries); the last try blocks the family (F031 with %unlockTime).
     */
    Pending verify(Model.Customer c, String operation, String code) throws Fault {
        String family = family(checkOperation(operation));
        return verifyFamily(c, family, code, null);
    }

    Pending verifyFamily(Model.Customer c, String family, String code, String phone) throws Fault {
        failIfBlocked(c, family);
        Pending p = c.otpPending.get(family);
        boolean ok = p != null && code != null && p.code.equals(code.trim())
            && (phone == null || phone.equals(p.phone));
        if (ok) {
            c.otpPending.remove(family);
            c.otpTriesUsed.remove(family);
            c.otpGrants.put(family, System.currentTimeMillis());
            return p;
        }
        int used = c.otpTriesUsed.getOrDefault(family, 0) + 1;
        if (used >= rules.maxOtpTries) {
            long until = System.currentTimeMillis() + rules.otpBlockSeconds * 1000;
            c.otpBlockedUntil.put(family, until);
            c.otpTriesUsed.remove(family);
            c.otpPending.remove(family);
            BankServer.log("SMS codes of account " + c.accountNumber + " blocked for " + family);
            throw blockedFault(until);
        }
        c.otpTriesUsed.put(family, used);
        throw new Fault("F030", p == null ? "No SMS code requested" : "Wrong SMS code")
            .param("%remainingTries", rules.maxOtpTries - used);
    }

    /** True (and used up) when a code of the family was verified within rules.otpGrantMinutes. */
    boolean takeGrant(Model.Customer c, String family) {
        Long at = c.otpGrants.remove(family);
        return at != null && System.currentTimeMillis() - at <= rules.otpGrantMinutes * 60_000;
    }

    /** What GET /stub/otp shows: the codes waiting on the customer's phone and the blocks. */
    Map<String, Object> phoneView(Model.Customer c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accountNumber", c.accountNumber);
        Map<String, Object> pending = new LinkedHashMap<>();
        for (Pending p : c.otpPending.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", p.code);
            m.put("phone", p.phone);
            m.put("params", p.params);
            m.put("created", p.created);
            pending.put(p.operation, m);
        }
        out.put("pending", pending);
        Map<String, Object> blocked = new LinkedHashMap<>();
        for (String family : List.copyOf(c.otpBlockedUntil.keySet())) {
            long until = blockedUntil(c, family);
            if (until > 0) blocked.put(family, until);
        }
        out.put("blockedUntil", blocked);
        out.put("sms", c.smsLog);
        return out;
    }
}
