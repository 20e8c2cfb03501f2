/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * UserOps: api/user/* — account details, personal data, session data, credit overview (NCP),
 * creditor details, password change (F068 for blacklisted/unchanged passwords) and the updates of
 * IBAN (SMS code), e-mail (confirmation link), address (after a verified SMS code) and app rating.
 */
package bankserver;

import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class UserOps {
    private UserOps() {}

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static void register(BankServer s) {
        s.add("api/user/accountDetails", "accountDetailsRequest", UserOps::accountDetails);
        s.add("api/user/userData", "userDataRequest", UserOps::userData);
        s.add("api/user/cfgSessionData", "cfgSessionDataRequest", UserOps::cfgSessionData);
        s.add("api/user/ncpOverview", "ncpOverviewRequest", UserOps::ncpOverview);
        s.add("api/user/creditorDetails", "creditorDetailsRequest", UserOps::creditorDetails);
        s.add("api/user/changePin", "changePinRequest", c -> changePassword(c, false));
        s.add("api/user/changePin", "changePinWithOtpRequest", c -> changePassword(c, true));
        s.add("api/user/update", "ratingRequest", UserOps::rating);
        s.add("api/user/update", "ibanRequest", UserOps::iban);
        s.add("api/user/update", "emailRequest", UserOps::email);
        s.add("api/user/update", "addressRequest", UserOps::address);
    }

    static Object accountDetails(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Model.BankInfo b = c.bank.seed.bank;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IBAN", cu.accountIban);
        m.put("BIC", b.bic);
        m.put("bankCode", b.bankCode);
        m.put("dossierNumber", cu.dossierNumber);
        m.put("societyNumber", cu.society);
        m.put("vendorNumber", cu.vendorNumber);
        m.put("accountType", cu.accountType == null ? "CREDIT_CARD" : cu.accountType);
        m.put("accountBalance", Bank.round2(cu.balance));
        m.put("availableAmount", Bank.availableAmount(cu));
        m.put("overdraftLimit", Bank.round2(cu.overdraftLimit));
        m.put("cardNumber", cu.card == null ? "" : Bank.maskedPan(cu.card.pan));
        m.put("pendingAmount", Bank.pendingAmount(cu));
        return m;
    }

    static Object userData(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("addressCity", cu.address.city);
        contact.put("addressCountry", cu.address.country);
        contact.put("addressStreet", cu.address.street);
        contact.put("addressZIP", cu.address.zipCode);
        contact.put("emailAddress", cu.email != null ? cu.email : cu.unconfirmedEmail != null ? cu.unconfirmedEmail : "");
        contact.put("mobilePhone", cu.mobilePhone == null ? "" : cu.mobilePhone);
        contact.put("phoneNumber", cu.phoneNumber);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountBLZ", c.bank.seed.bank.accountBLZ);
        m.put("accountNumber", cu.accountNumber);
        m.put("accountSoc", c.bank.seed.bank.accountSoc);
        m.put("birthDate", Bank.millis(cu.birthDate));
        m.put("contact", contact);
        m.put("dossierNumber", cu.dossierNumber);
        m.put("firstName", cu.firstName);
        m.put("flagAlertSMS", cu.flagAlertSMS);
        m.put("fullName", (cu.title != null ? cu.title + " " : "") + cu.firstName + " " + cu.surname);
        m.put("optRegistrationStatus", cu.mobilePhoneOTP != null ? "REGISTERED" : "NOT_REGISTERED");
        m.put("optStatus", c.bank.otpStatus(cu));
        m.put("surname", cu.surname);
        m.put("title", cu.title);
        return m;
    }

    static Object cfgSessionData(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountNumber", cu.accountNumber);
        m.put("accountType", cu.accountType);
        m.put("bic", cu.bic);
        m.put("customerFirstName", cu.firstName);
        m.put("customerSurname", cu.surname);
        m.put("dossierNumber", cu.dossierNumber);
        m.put("eligibleForCredit", cu.eligibleForCredit);
        m.put("firstLogin", c.session.firstLogin);
        m.put("mastercard", cu.mastercard);
        m.put("society", cu.society);
        m.put("vendorNumber", cu.vendorNumber);
        m.put("emailAddress", cu.email);
        m.put("lastLoginDate", Bank.millis(cu.lastLoginDate));
        m.put("loginWizardSteps", Bank.wizard(cu));
        m.put("mobilePhone", cu.mobilePhone);
        m.put("mobilePhoneOTP", cu.mobilePhoneOTP);
        m.put("iban", cu.iban);
        m.put("sessionSource", "MOBILE_APP");
        m.put("unconfirmedEmailAddress", cu.unconfirmedEmail);
        return m;
    }

    /** Credit overview: revolving repayment with a monthly instalment of instalmentPercent of the debt. */
    static Object ncpOverview(BankServer.Call c) {
        Model.Customer cu = c.customer;
        double debt = Math.max(0, -cu.balance);
        double instalment = debt == 0 ? 0 : Math.min(debt, Math.max(cu.minInstalment,
            Math.ceil(debt * cu.instalmentPercent / 100)));
        List<Double> values = new ArrayList<>();
        double step = Math.max(10, Math.ceil(debt / 500) * 10);
        for (double v = cu.minInstalment; v <= Math.max(cu.minInstalment, debt); v += step) values.add(Bank.round2(v));
        Map<String, Object> slider = new LinkedHashMap<>();
        slider.put("max", Bank.round2(Math.max(cu.minInstalment, debt)));
        slider.put("min", cu.minInstalment);
        slider.put("selectedValue", Bank.round2(instalment));
        slider.put("values", values);
        Map<String, Object> monthly = new LinkedHashMap<>();
        monthly.put("isChangeAllowed", true);
        monthly.put("status", "ACTIVE");
        monthly.put("value", String.format(Locale.ROOT, "%.2f", instalment));
        Map<String, Object> revolving = new LinkedHashMap<>();
        revolving.put("degressivityMin", cu.minInstalment);
        revolving.put("monthlyInstalment", monthly);
        revolving.put("monthlyInstalmentSlider", slider);
        revolving.put("monthlyInstalmentType", "PERCENTAGE");
        revolving.put("saldo", Bank.round2(cu.balance));
        Map<String, Object> paymentMode = new LinkedHashMap<>();
        paymentMode.put("isChangeAllowed", true);
        paymentMode.put("status", "ACTIVE");
        paymentMode.put("value", debt == 0 ? "FULL_PAYMENT" : "REVOLVING");
        paymentMode.put("changeAllowedTo", List.of("FULL_PAYMENT", "REVOLVING"));
        Map<String, Object> ncp = new LinkedHashMap<>();
        ncp.put("paymentMode", paymentMode);
        ncp.put("revolving", revolving);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("availableAmount", Bank.availableAmount(cu));
        m.put("bookingDate", nextPaymentDate(cu.paymentDay));
        m.put("ncpData", ncp);
        m.put("paymentDay", cu.paymentDay);
        return m;
    }

    static long nextPaymentDate(int day) {
        LocalDate today = LocalDate.now(Bank.ZONE);
        LocalDate d = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (!d.isAfter(today)) {
            LocalDate next = today.plusMonths(1);
            d = next.withDayOfMonth(Math.min(day, next.lengthOfMonth()));
        }
        return d.atStartOfDay(Bank.ZONE).toInstant().toEpochMilli();
    }

    static Object creditorDetails(BankServer.Call c) {
        Model.BankInfo b = c.bank.seed.bank;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("creditorAddress", b.creditorAddress);
        m.put("creditorIban", b.creditorIban);
        m.put("creditorIdentification", b.creditorIdentification);
        return m;
    }

    static Object changePassword(BankServer.Call c, boolean withOtp) throws Fault {
        Model.Customer cu = c.customer;
        String pw = c.need("newPin");
        if (pw.length() < 5) throw new Fault("F034", "Password too short");
        for (String bad : c.bank.seed.passwordBlacklist) {
            if (bad.equalsIgnoreCase(pw)) throw new Fault("F068", "Password not allowed");
        }
        if (pw.equals(cu.password)) throw new Fault("F068", "New password equals the current one");
        if (withOtp) c.bank.otp.verify(cu, "PASSWORD_CHANGE", c.need("smsToken"));
        cu.password = pw;
        Bank.stepsDone(cu, "PASSWORD_CHANGE");
        BankServer.log("password of " + cu.accountNumber + " changed");
        return Map.of("serverTimeStamp", System.currentTimeMillis());
    }

    static Object rating(BankServer.Call c) throws Fault {
        double r = c.num("rating");
        if (r < 1 || r > 5 || r != Math.floor(r)) throw new Fault("F034", "Rating must be 1..5");
        c.customer.appRating = (int) r;
        BankServer.log("rating of " + c.customer.accountNumber + ": " + (int) r + " (app " + c.str("appVersion") + ")");
        return null;
    }

    static boolean validIban(String iban) {
        String s = iban.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return false;
        String moved = s.substring(4) + s.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char ch : moved.toCharArray()) digits.append(Character.getNumericValue(ch));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    static Object iban(BankServer.Call c) throws Fault {
        String iban = c.need("iban").replace(" ", "").toUpperCase(Locale.ROOT);
        if (!validIban(iban)) throw new Fault("F034", "Invalid IBAN");
        c.bank.otp.verify(c.customer, "REFERENCE_BANK_ACCOUNT_CHANGE", c.need("smsToken"));
        c.customer.iban = iban;
        BankServer.log("reference IBAN of " + c.customer.accountNumber + " now " + iban);
        return null;
    }

    /** Stores the address as unconfirmed and "mails" a confirmation link (GET /stub/email shows it). */
    static Object email(BankServer.Call c) throws Fault {
        String address = c.need("emailAddress");
        if (!EMAIL.matcher(address).matches()) throw new Fault("F034", "Invalid e-mail address");
        Model.Customer cu = c.customer;
        c.bank.otp.takeGrant(cu, "PERSONAL_DATA_CHANGE");
        cu.unconfirmedEmail = address;
        cu.emailConfirmToken = c.bank.token(18);
        String link = c.baseUrl + "/stub/confirmEmail?token=" + cu.emailConfirmToken;
        String line = "mail to " + address + " for account " + cu.accountNumber + ": confirm with " + link;
        cu.mailLog.add(line);
        BankServer.log(line);
        return null;
    }

    /** GET /stub/confirmEmail?token=: the customer clicks the link of the confirmation mail. */
    static Object confirmEmailLink(Bank bank, String token) {
        if (token == null) return null;
        for (Model.Customer cu : bank.seed.customers) {
            if (token.equals(cu.emailConfirmToken)) {
                cu.email = cu.unconfirmedEmail;
                cu.unconfirmedEmail = null;
                cu.emailConfirmToken = null;
                Bank.stepsDone(cu, "CONFIRM_EMAIL");
                BankServer.log("e-mail of " + cu.accountNumber + " confirmed: " + cu.email);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("accountNumber", cu.accountNumber);
                m.put("email", cu.email);
                return m;
            }
        }
        return null;
    }

    /** GET /stub/email?account=: the customer's e-mail state and the mails sent. */
    static Object mailboxView(Model.Customer cu, String baseUrl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountNumber", cu.accountNumber);
        m.put("email", cu.email);
        m.put("unconfirmedEmail", cu.unconfirmedEmail);
        m.put("confirmLink", cu.emailConfirmToken == null ? null : baseUrl + "/stub/confirmEmail?token=" + cu.emailConfirmToken);
        m.put("mails", cu.mailLog);
        return m;
    }

    /** Address changes need an SMS code of PERSONAL_DATA_CHANGE verified just before (api/otp verifyOtpRequest). */
    static Object address(BankServer.Call c) throws Fault {
        String street = c.need("street"), city = c.need("city"), zip = c.need("zipCode");
        if (!zip.matches("\\d{4,5}")) throw new Fault("F034", "Invalid zip code");
        Model.Customer cu = c.customer;
        if (!c.bank.otp.takeGrant(cu, "PERSONAL_DATA_CHANGE")) {
            throw new Fault("F032", "Confirm the change with an SMS code first");
        }
        cu.address.street = street;
        cu.address.city = city;
        cu.address.zipCode = zip;
        BankServer.log("address of " + cu.accountNumber + " now " + street + ", " + zip + " " + city);
        return null;
    }
}
