/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Accounts: the calls before login (startMobileApp, login, legalInfo) and the device token.
 * Login checks account number and password, counts wrong passwords up to a block (F012), and opens
 * the session whose authToken/cfgSessionCookies every later call must carry.
 */
package bankserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    private Accounts() {}

    static void register(BankServer s) {
        s.addPreLogin("api/startMobileApp", "startMobileAppRequest", Accounts::startMobileApp);
        s.addPreLogin("api/login", "loginRequest", Accounts::login);
        s.addPreLogin("api/legalInfo", "legalInfoRequest", Accounts::legalInfo);
        s.add("api/deviceToken", "deviceTokenRequest", Accounts::deviceToken);
    }

    static Object startMobileApp(BankServer.Call c) throws Fault {
        c.need("deviceId");
        c.need("platform");
        c.need("appCode");
        String version = c.need("appVersion");
        if (compareVersions(version, c.bank.seed.rules.minAppVersion) < 0) {
            throw new Fault("F006", "App version " + version + " is no longer supported");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : c.bank.seed.appConfig.entrySet()) {
            out.add(kv(e.getKey(), e.getValue()));
        }
        out.add(kv("server_timestamp", Bank.now()));
        return out;
    }

    private static Map<String, Object> kv(String k, String v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", k);
        m.put("value", v);
        return m;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object login(BankServer.Call c) throws Fault {
        String account = c.need("accountNumber");
        String pin = c.str("pin");
        Model.Customer cu = c.bank.customer(account);
        if (cu == null) throw new Fault("F001", "No account with this number");
        Model.Rules rules = c.bank.seed.rules;
        if (cu.blocked) throw new Fault("F012", "Access blocked after too many wrong passwords");
        if (cu.passwordTriesLeft < 0) cu.passwordTriesLeft = rules.maxPasswordTries;
        if (pin == null || !pin.equals(cu.password)) {
            cu.passwordTriesLeft--;
            if (cu.passwordTriesLeft <= 0) {
                cu.blocked = true;
                BankServer.log("account " + cu.accountNumber + " blocked after " + rules.maxPasswordTries + " wrong passwords");
                throw new Fault("F012", "Access blocked after too many wrong passwords");
            }
            throw new Fault("F002", "Invalid credentials").param("%remainingTries", cu.passwordTriesLeft);
        }
        cu.passwordTriesLeft = rules.maxPasswordTries;
        long now = System.currentTimeMillis();
        List<String> steps = Bank.wizard(cu);
        if (cu.card != null && cu.card.epinBlockedUntil > now && steps != null && steps.contains("EPIN_CARD_SET")) {
            long minutes = Math.max(1, (cu.card.epinBlockedUntil - now + 59_999) / 60_000);
            throw new Fault("F069", "Card PIN setting blocked").param("%minutes", minutes);
        }
        if (steps != null && c.bank.otp.blockedUntil(cu, Otp.REGISTRATION) > 0
            && steps.stream().anyMatch(s -> s.startsWith("OTP_"))) {
            throw Otp.blockedFault(c.bank.otp.blockedUntil(cu, Otp.REGISTRATION));
        }
        Bank.Session session = c.bank.openSession(cu);
        session.firstLogin = cu.lastLoginDate == null;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("accountTracked", false);
        content.put("authToken", session.authToken);
        content.put("cfgSessionCookies", session.cookies());
        content.put("firstLogin", cu.lastLoginDate == null);
        content.put("loginInfo", user(cu));
        if (steps != null) content.put("loginWizardSteps", Map.of("step", steps));
        content.put("serverTimeStamp", now);
        cu.lastLoginDate = String.valueOf(now);
        BankServer.log("login " + cu.accountNumber + ", wizard " + steps);
        if (cu.webTfaRequired) {
            throw new Fault("F044", "Two-factor login on the web page required").withContent(content);
        }
        return content;
    }

    /** Data/Models/User.kt */
    static Map<String, Object> user(Model.Customer cu) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("accountType", cu.accountType);
        u.put("accountNumber", cu.accountNumber);
        u.put("dossierNumber", cu.dossierNumber);
        u.put("society", cu.society);
        u.put("vendorNumber", cu.vendorNumber);
        u.put("customerFirstName", cu.firstName);
        u.put("customerSurname", cu.surname);
        u.put("isMastercard", cu.mastercard);
        u.put("customerEligibleCredit", cu.eligibleForCredit);
        u.put("isWG", cu.accountType != null && cu.accountType.startsWith("WINTERGREEN"));
        u.put("customerTitle", cu.title);
        u.put("emailAddress", cu.email);
        u.put("lastLoginDate", Bank.millis(cu.lastLoginDate));
        u.put("mobilePhone", cu.mobilePhone);
        u.put("mobilePhoneOTP", cu.mobilePhoneOTP);
        u.put("unconfirmedEmailAddress", cu.unconfirmedEmail);
        u.put("bic", cu.bic);
        u.put("iban", cu.iban);
        return u;
    }

    static Object legalInfo(BankServer.Call c) throws Fault {
        String op = c.need("operation");
        if (!op.equals("IMPORTANT_INSTRUCTIONS")) throw new Fault("F034", "Unknown legal info: " + op);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Model.InfoSection s : c.bank.seed.importantInformation) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("action", s.action);
            m.put("content", s.content);
            m.put("label", s.label);
            data.add(m);
        }
        return Map.of("screenData", data);
    }

    static Object deviceToken(BankServer.Call c) throws Fault {
        String token = c.need("tokenId");
        c.need("applicationCode");
        String old = c.str("oldTokenId");
        Model.Customer cu = c.customer;
        BankServer.log("push token of " + cu.accountNumber + ": " + token
            + (old != null && !old.isBlank() ? " (replaces " + old + ")" : ""));
        cu.deviceToken = token;
        return null;
    }
}
