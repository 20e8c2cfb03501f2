/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * OtpOps: api/otp, api/otp/status, api/otp/drabeTor — requesting and checking SMS codes (see Otp),
 * registering a mobile number for SMS codes (onboarding), switching the SMS code of an operation
 * on/off (off only right after a verified code of that operation), and the cash-click payout with code.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;

final class OtpOps {
    private OtpOps() {}

    static void register(BankServer s) {
        s.add("api/otp", "setOtpRequiredWithoutOtpRequest", OtpOps::setRequiredWithoutOtp);
        s.add("api/otp", "setOtpRequiredRequest", OtpOps::setRequiredWithOtp);
        s.add("api/otp", "verifyOtpRequest", OtpOps::verify);
        s.add("api/otp", "requestOtpRequest", OtpOps::request);
        s.add("api/otp", "activateUnregisteredOtpRequest", OtpOps::activateUnregistered);
        s.add("api/otp", "requestUnregisteredOtpRequest", OtpOps::requestUnregistered);
        s.add("api/otp/status", "operationOtpStatusRequest", OtpOps::status);
        s.add("api/otp/drabeTor", "submitDrabeTorOtpRequest", OtpOps::submitDrabeTor);
    }

    static boolean required(Model.Customer cu, String operation) {
        String family = Otp.family(operation);
        Boolean b = cu.otpRequired.get(family);
        if (b == null) b = cu.otpRequired.get(operation);
        return b != null ? b : !operation.equals("THIRD_PARTY_CONSENT_NON_OTP");
    }

    private static void setRequired(Model.Customer cu, String operation, boolean required) {
        cu.otpRequired.put(Otp.family(operation), required);
        BankServer.log("SMS code for " + Otp.family(operation) + " of " + cu.accountNumber
            + (required ? " required" : " no longer required"));
    }

    static Object setRequiredWithoutOtp(BankServer.Call c) throws Fault {
        String op = Otp.checkOperation(c.need("operationName"));
        boolean required = c.bool("isOtpRequired");
        if (!required && !c.bank.otp.takeGrant(c.customer, Otp.family(op))) {
            throw new Fault("F032", "Switching off the SMS code needs a code of this operation first");
        }
        setRequired(c.customer, op, required);
        return null;
    }

    static Object setRequiredWithOtp(BankServer.Call c) throws Fault {
        String op = Otp.checkOperation(c.need("operationName"));
        boolean required = c.bool("isOtpRequired");
        c.bank.otp.verify(c.customer, op, c.need("smsToken"));
        c.bank.otp.takeGrant(c.customer, Otp.family(op));
        setRequired(c.customer, op, required);
        return null;
    }

    /** Checks a code; a later change of the operation (address, e-mail) may then go through without one. */
    static Object verify(BankServer.Call c) throws Fault {
        c.bank.otp.verify(c.customer, c.need("operationName"), c.need("smsToken"));
        return null;
    }

    static Object request(BankServer.Call c) throws Fault {
        String op = Otp.checkOperation(c.need("operation"));
        if (Otp.family(op).equals(Otp.REGISTRATION)) {
            throw new Fault("F034", "Use the registration of a mobile number for " + op);
        }
        String params = c.str("params");
        if (op.equals("CASH_CLICK")) {
            Double amount = paramAmount(params);
            if (amount != null) OfferOps.checkPayout(c, amount);
        }
        c.bank.otp.request(c.customer, op, c.customer.mobilePhoneOTP, params);
        return null;
    }

    /** The amount the app puts in params ([{"name":"value","value":"500.0"}]), or null. */
    static Double paramAmount(String params) {
        if (params == null || params.isBlank()) return null;
        try {
            JsonElement e = JsonParser.parseString(params);
            if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            JsonArray a = e.getAsJsonArray();
            for (JsonElement p : a) {
                if (p.isJsonObject() && p.getAsJsonObject().has("value")) {
                    return Double.parseDouble(p.getAsJsonObject().get("value").getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not a parameter list with an amount
        }
        return null;
    }

    static Object requestUnregistered(BankServer.Call c) throws Fault {
        String op = Otp.checkOperation(c.need("operation"));
        if (!Otp.family(op).equals(Otp.REGISTRATION)) {
            throw new Fault("F034", op + " is not a registration of a mobile number");
        }
        String phone = normPhone(c.need("mobileNumber"));
        c.bank.otp.request(c.customer, op, phone, null);
        return null;
    }

    static String normPhone(String raw) throws Fault {
        String p = raw.replaceAll("[\\s/()-]", "");
        if (p.startsWith("00")) p = "+" + p.substring(2);
        if (!p.matches("\\+?\\d{8,15}")) throw new Fault("F034", "Invalid mobile number");
        return p;
    }

    static Object activateUnregistered(BankServer.Call c) throws Fault {
        Model.Customer cu = c.customer;
        String phone = normPhone(c.need("mobilePhone"));
        c.bank.otp.verifyFamily(cu, Otp.REGISTRATION, c.need("smsToken"), phone);
        c.bank.otp.takeGrant(cu, Otp.REGISTRATION);
        boolean changed = cu.mobilePhoneOTP != null && !cu.mobilePhoneOTP.equals(phone);
        cu.mobilePhone = phone;
        cu.mobilePhoneOTP = phone;
        if (changed && "ACTIVE".equals(cu.mastercardIdc.status)) cu.mastercardIdc.warning = "MOBILE_NUMBER_CHANGED";
        Bank.stepsDone(cu, "OTP_ACTIVATE", "OTP_ACTIVATE_READONLY", "OTP_ACTIVATE_LETTER",
            "OTP_UPDATE_WITH_NUMBER", "OTP_UPDATE_WITHOUT_NUMBER");
        BankServer.log("SMS codes of " + cu.accountNumber + " go to " + phone);
        return null;
    }

    static Object status(BankServer.Call c) throws Fault {
        String op = Otp.checkOperation(c.need("operationName"));
        Model.Customer cu = c.customer;
        long until = c.bank.otp.blockedUntil(cu, Otp.family(op));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOtpRequired", required(cu, op));
        if (until > 0) {
            m.put("otpStatus", "BLOCKED");
            m.put("blockUntilTime", until);
            m.put("timeToUnlock", until - System.currentTimeMillis());
        } else {
            m.put("otpStatus", c.bank.otpStatus(cu));
        }
        return m;
    }

    static Object submitDrabeTor(BankServer.Call c) throws Fault {
        double amount = c.num("amount");
        OfferOps.checkPayout(c, amount);
        Otp.Pending p = c.bank.otp.verify(c.customer, "CASH_CLICK", c.need("smsToken"));
        Double signed = paramAmount(p.params);
        if (signed != null && Math.abs(signed - amount) > 0.005) {
            throw new Fault("F034", "The SMS code was sent for " + signed + ", not " + amount);
        }
        return OfferOps.payout(c, amount);
    }
}
