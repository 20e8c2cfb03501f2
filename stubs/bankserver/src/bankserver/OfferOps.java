/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * OfferOps: offers and credit — the offer boxes (cash-click, DispoClick, card activation, limit...) with
 * their visibility computed from the state, cash-click payouts (lower the balance, add a pending
 * transaction), products and the credit calculation (COLA), and the QES limit increase
 * (details, start with a signing page served by this server, confirm raises the limit).
 */
package bankserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OfferOps {
    private OfferOps() {}

    static void register(BankServer s) {
        s.add("api/drabeTor/boxInfo", "drabeTorBoxInfoRequest", OfferOps::boxInfo);
        s.add("api/drabeTor/submit", "drabeTorSubmitRequest", OfferOps::submit);
        s.add("api/products/commercial", "commercialProductsRequest", OfferOps::products);
        s.add("api/products/cola", "colaInfoRequest", OfferOps::cola);
        s.add("api/qes/details", "getQesDmaIncreaseDetailsRequest", OfferOps::qesDetails);
        s.add("api/qes/start", "startQesDmaIncreaseRequest", OfferOps::qesStart);
        s.add("api/qes/confirm", "confirmQesDmaIncreaseRequest", OfferOps::qesConfirm);
    }

    // ---- offer boxes ----

    static boolean cardActive(Model.Customer cu) {
        return cu.card != null && "ACTIVE".equals(cu.card.status);
    }

    static boolean visible(Model.Customer cu, String boxType) {
        Model.CashClick cc = cu.cashClick;
        switch (boxType == null ? "" : boxType) {
            case "CASHCL": return cc.enabled && cardActive(cu) && Bank.availableAmount(cu) >= cc.minAmount;
            case "CARDACTIVATE": return cu.card != null && "INACTIVE".equals(cu.card.status);
            case "LIMIT": return cu.limitIncrease != null && cu.limitIncrease.newLimit > cu.overdraftLimit;
            case "NONE": return false;
            default: return true;
        }
    }

    static Object boxInfo(BankServer.Call c) {
        Model.Customer cu = c.customer;
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Model.OfferBoxSeed o : cu.offers) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("boxType", o.boxType);
            info.put("buttonAction", o.buttonAction);
            info.put("buttonTarget", o.buttonTarget);
            info.put("buttonText", o.buttonText);
            info.put("headText", o.headText);
            info.put("infoButton", o.infoButton);
            info.put("infoHeadline", o.infoHeadline);
            info.put("infoText", o.infoText);
            info.put("panelText", fill(o.panelText, cu));
            info.put("picture", o.picture);
            info.put("teaserPicture", o.teaserPicture);
            info.put("teaserText", fill(o.teaserText, cu));
            info.put("visible", visible(cu, o.boxType));
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("boxInfo", info);
            box.put("predefinedData", predefined(cu, o.boxType));
            boxes.add(box);
        }
        // Visible boxes first: the app shows the first ones.
        boxes.sort((a, b) -> Boolean.compare(isVisible(b), isVisible(a)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("availableAmount", Bank.availableAmount(cu));
        m.put("eligibleForCredit", cu.eligibleForCredit);
        m.put("offerBox", boxes);
        m.put("userState", cu.card != null && "BLOCKED".equals(cu.card.status) ? "BLOCKED" : "ACTIVE");
        return m;
    }

    @SuppressWarnings("unchecked")
    private static boolean isVisible(Map<String, Object> box) {
        return (Boolean) ((Map<String, Object>) box.get("boxInfo")).get("visible");
    }

    /** "{available}" and "{limit}" in texts become the customer's amounts. */
    private static String fill(String text, Model.Customer cu) {
        if (text == null) return "";
        return text.replace("{available}", money(Bank.availableAmount(cu)))
            .replace("{limit}", money(cu.limitIncrease == null ? cu.overdraftLimit : cu.limitIncrease.newLimit));
    }

    static String money(double v) {
        return String.format(Locale.GERMANY, "%,.2f €", v);
    }

    /** Amount choice of a box: for cash-click from the product's minimum up to the available amount. */
    static Map<String, Object> predefined(Model.Customer cu, String boxType) {
        Model.CashClick cc = cu.cashClick;
        double min = cc.minAmount, max = cc.maxAmount;
        List<Long> slider = new ArrayList<>();
        List<Map<String, Object>> buttons = new ArrayList<>();
        long def = (long) min;
        if ("CASHCL".equals(boxType)) {
            double top = Math.min(max, Math.floor(Bank.availableAmount(cu) / cc.step) * cc.step);
            double step = cc.step;
            while (top >= min && (top - min) / step > 200) step *= 2;
            for (double v = min; v <= top; v += step) slider.add((long) v);
            if (!slider.isEmpty()) {
                def = slider.get(slider.size() / 2);
                for (long v : List.of(slider.get(0), def, slider.get(slider.size() - 1))) {
                    if (buttons.stream().noneMatch(b -> b.get("buttonDisplayValue").equals((int) v))) {
                        Map<String, Object> b = new LinkedHashMap<>();
                        b.put("buttonDisplayValue", (int) v);
                        b.put("buttonSelectionValue", (double) v);
                        buttons.add(b);
                    }
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buttons", buttons);
        m.put("defaultSliderValue", def);
        m.put("maxChooseAmount", max);
        m.put("minChooseAmount", min);
        m.put("sliderAmounts", slider);
        return m;
    }

    // ---- cash-click ----

    static void checkPayout(BankServer.Call c, double amount) throws Fault {
        Model.Customer cu = c.customer;
        Model.CashClick cc = cu.cashClick;
        if (!cc.enabled) throw new Fault("F034", "Cash-click is not available for this account");
        if (!cardActive(cu)) throw new Fault("F039", "Card not active");
        if (amount < cc.minAmount || amount > cc.maxAmount) {
            throw new Fault("F034", "Amount must be between " + cc.minAmount + " and " + cc.maxAmount);
        }
        if (amount > Bank.availableAmount(cu)) throw new Fault("F036", "Amount exceeds the available amount");
        if (cu.iban == null) throw new Fault("F034", "No reference account for the payout");
    }

    static Object submit(BankServer.Call c) throws Fault {
        double amount = c.num("amount");
        checkPayout(c, amount);
        if (OtpOps.required(c.customer, "CASH_CLICK")) throw new Fault("F032", "Cash-click needs an SMS code");
        return payout(c, amount);
    }

    /** Pays amount out to the reference account: balance lowered, pending debit added. */
    static Object payout(BankServer.Call c, double amount) {
        Model.Customer cu = c.customer;
        cu.balance = Bank.round2(cu.balance - amount);
        Model.Txn t = new Model.Txn();
        t.amount = -Bank.round2(amount);
        t.description = "Cash-Click Auszahlung auf " + cu.iban;
        t.status = "PENDING";
        t.type = "DEBIT";
        t.timestamp = Bank.now();
        t.valutaDate = Bank.now();
        cu.transactions.add(0, t);
        BankServer.log("cash-click payout of " + amount + " for " + cu.accountNumber + ", balance " + cu.balance);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("buttonText", c.bank.seed.cola.buttonLabel);
        button.put("buttonAction", "EXT_LINK");
        button.put("buttonTarget", c.bank.seed.cola.buttonTarget);
        return Map.of("creditRequestButton", button);
    }

    // ---- products ----

    static Object products(BankServer.Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("creditProducts", c.bank.seed.products.creditProducts);
        m.put("insuranceProducts", c.bank.seed.products.insuranceProducts);
        return m;
    }

    /** Monthly rate of an annuity credit of creditAmount over cola.months at cola.yearlyInterestPercent. */
    static Object cola(BankServer.Call c) throws Fault {
        double amount = c.num("creditAmount");
        if (amount <= 0) throw new Fault("F034", "creditAmount must be positive");
        Model.Cola cola = c.bank.seed.cola;
        double r = cola.yearlyInterestPercent / 100 / 12;
        double rate = r == 0 ? amount / cola.months : amount * r / (1 - Math.pow(1 + r, -cola.months));
        String content = (cola.content == null ? "" : cola.content)
            .replace("{amount}", money(amount))
            .replace("{rate}", money(Bank.round2(rate)))
            .replace("{months}", String.valueOf(cola.months));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", cola.title);
        m.put("content", content);
        m.put("image", cola.image);
        m.put("footer", cola.footer);
        m.put("buttonLabel", cola.buttonLabel);
        m.put("buttonTarget", cola.buttonTarget);
        return m;
    }

    // ---- QES limit increase ----

    static String qesStatus(Model.Customer cu) {
        if (cu.limitIncrease == null || cu.limitIncrease.newLimit <= cu.overdraftLimit) return "NOT_AVAILABLE";
        if (cu.card != null && "BLOCKED".equals(cu.card.status)) return "BLOCKED";
        return "AVAILABLE";
    }

    static Object qesDetails(BankServer.Call c) {
        Model.Customer cu = c.customer;
        Map<String, Object> m = new LinkedHashMap<>();
        String status = qesStatus(cu);
        m.put("status", status);
        if (status.equals("AVAILABLE")) {
            m.put("limitDifference", (int) Math.round(cu.limitIncrease.newLimit - cu.overdraftLimit));
            m.put("offerDate", cu.limitIncrease.offerDate);
        }
        return m;
    }

    static Object qesStart(BankServer.Call c) throws Fault {
        Model.Customer cu = c.customer;
        if (!qesStatus(cu).equals("AVAILABLE")) throw new Fault("F034", "No limit increase available");
        String offerDate = c.str("offerDate");
        if (offerDate != null && !offerDate.isBlank() && !offerDate.equals(cu.limitIncrease.offerDate)) {
            throw new Fault("F034", "Offer of " + offerDate + " is not valid");
        }
        if (cu.limitIncrease.processId != null) c.bank.qesProcesses.remove(cu.limitIncrease.processId);
        cu.limitIncrease.processId = c.bank.token(16);
        cu.limitIncrease.signed = false;
        c.bank.qesProcesses.put(cu.limitIncrease.processId, cu);
        return Map.of("transactionUrl", c.baseUrl + "/qes/sign?tx=" + cu.limitIncrease.processId);
    }

    /** GET /qes/sign?tx= shows the contract; ?tx=&action=sign|cancel answers with the app's result URL. */
    static String qesPage(Bank bank, String tx, String action, String baseUrl) {
        Model.Customer cu = tx == null ? null : bank.qesProcesses.get(tx);
        if (cu == null || cu.limitIncrease == null) return null;
        if ("sign".equals(action)) {
            cu.limitIncrease.signed = true;
            BankServer.log("limit increase of " + cu.accountNumber + " signed");
            return redirectPage(baseUrl + "/homepage#/entdecken?nav=qesconfirm");
        }
        if ("cancel".equals(action)) {
            bank.qesProcesses.remove(tx);
            cu.limitIncrease.processId = null;
            return redirectPage(baseUrl + "/homepage#/entdecken?nav=cancel");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Vertrag</title></head><body>"
            + "<h1>Erhöhung des Verfügungsrahmens</h1><p>" + cu.firstName + " " + cu.surname + ", Konto "
            + cu.accountNumber + ": neuer Verfügungsrahmen " + money(cu.limitIncrease.newLimit) + " (bisher "
            + money(cu.overdraftLimit) + ").</p>"
            + "<p><a id=\"sign\" href=\"" + baseUrl + "/qes/sign?tx=" + tx + "&action=sign\">Signieren</a></p>"
            + "<p><a id=\"cancel\" href=\"" + baseUrl + "/qes/sign?tx=" + tx + "&action=cancel\">Abbrechen</a></p>"
            + "</body></html>";
    }

    private static String redirectPage(String url) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0; url="
            + url + "\"></head><body><a href=\"" + url + "\">weiter</a></body></html>";
    }

    static Object qesConfirm(BankServer.Call c) throws Fault {
        Model.Customer cu = c.customer;
        Model.LimitIncrease li = cu.limitIncrease;
        if (li == null || li.processId == null || !li.signed) throw new Fault("F034", "No signed limit increase");
        c.bank.qesProcesses.remove(li.processId);
        double old = cu.overdraftLimit;
        cu.overdraftLimit = li.newLimit;
        cu.limitIncrease = null;
        Model.Message m = new Model.Message();
        m.id = "QES-" + c.bank.token(6);
        m.createdOn = Bank.now();
        m.fileName = "Verfuegungsrahmen.pdf";
        m.subject = "LEGAL";
        m.title = "Ihr neuer Verfügungsrahmen";
        m.text = new ArrayList<>(List.of("Ihr Verfügungsrahmen wurde von " + money(old) + " auf "
            + money(cu.overdraftLimit) + " erhöht."));
        cu.messages.add(0, m);
        BankServer.log("limit of " + cu.accountNumber + " raised to " + cu.overdraftLimit);
        return null;
    }
}
