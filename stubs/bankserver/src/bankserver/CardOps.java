/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * CardOps: api/card/* and api/cardPin/* — card details and control toggles, PIN info, and the card PIN:
 * set during onboarding after a PAN check (wrong PAN F070 with tries left, then F069 with minutes of block),
 * or changed with an SMS code after a PAN check (wrong PAN F070, then F072 with %unlockTime seconds).
 * Trivial PINs (seed trivialPins) are refused with F040. Setting the PIN activates an inactive card.
 */
package bankserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CardOps {
    private CardOps() {}

    static final Set<String> CONTROLS = Set.of("ATM", "POS", "ECOM", "INTL");

    static void register(BankServer s) {
        s.add("api/card/details", "cardDetailsRequest", CardOps::details);
        s.add("api/card/control", "updateCardControlRequest", CardOps::control);
        s.add("api/card/pinInfo", "cardPinInfoRequest", CardOps::pinInfo);
        s.add("api/cardPin/set", "setCardPinRequest", CardOps::setPin);
        s.add("api/cardPin/sendSms", "sendCardPinSmsRequest", CardOps::sendPinSms);
        s.add("api/cardPin/changeInfo", "pinChangeInfoRequest", CardOps::changeInfo);
        s.add("api/cardPin/checkPan", "checkCardPanForPinRequest", CardOps::checkPanForEpin);
        s.add("api/cardPin/confirmChange", "confirmCardPinChangeRequest", CardOps::confirmChange);
    }

    static Model.Card card(BankServer.Call c) throws Fault {
        Model.Card card = c.customer.card;
        if (card == null || card.pan == null) throw new Fault("F081", "No eligible card");
        return card;
    }

    static Model.Card activeCard(BankServer.Call c) throws Fault {
        Model.Card card = card(c);
        if ("INACTIVE".equals(card.status)) throw new Fault("F039", "Card not active yet");
        if ("BLOCKED".equals(card.status)) throw new Fault("F082", "Card blocked");
        return card;
    }

    static Object details(BankServer.Call c) throws Fault {
        Model.Card card = activeCard(c);
        List<Map<String, Object>> controls = new ArrayList<>();
        for (String type : List.of("ATM", "POS", "ECOM", "INTL")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("controlType", type);
            m.put("blocked", card.controls.getOrDefault(type, false));
            controls.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardControls", controls);
        m.put("cardNumber", card.pan.substring(card.pan.length() - 4));
        m.put("validityDate", card.validityDate);
        return m;
    }

    static Object control(BankServer.Call c) throws Fault {
        Model.Card card = activeCard(c);
        String type = c.need("controlType");
        if (!CONTROLS.contains(type)) throw new Fault("F034", "Unknown control type: " + type);
        boolean blocked = c.bool("blocked");
        boolean now = card.controls.getOrDefault(type, false);
        if (blocked && now) throw new Fault("F083", "Already blocked");
        if (!blocked && !now) throw new Fault("F084", "Not blocked");
        card.controls.put(type, blocked);
        BankServer.log("card control " + type + " of " + c.customer.accountNumber + (blocked ? " blocked" : " unblocked"));
        return null;
    }

    private static int panTriesLeft(Model.Card card, Model.Rules rules) {
        if (card.panBlockedUntil != 0 && card.panBlockedUntil <= System.currentTimeMillis()) {
            card.panBlockedUntil = 0;
            card.panTriesLeft = rules.maxPanTries;
        }
        if (card.panTriesLeft < 0) card.panTriesLeft = rules.maxPanTries;
        return card.panTriesLeft;
    }

    private static Fault panBlocked(Model.Card card) {
        long seconds = Math.max(1, (card.panBlockedUntil - System.currentTimeMillis() + 999) / 1000);
        return new Fault("F072", "Card PIN change blocked").param("%unlockTime", seconds);
    }

    static Object pinInfo(BankServer.Call c) throws Fault {
        Model.Card card = activeCard(c);
        int left = panTriesLeft(card, c.bank.seed.rules);
        if (card.panBlockedUntil > System.currentTimeMillis()) throw panBlocked(card);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardNumber", Bank.maskedPan(card.pan));
        m.put("remainingRetries", left);
        m.put("trivialPins", Map.of("code", c.bank.seed.trivialPins));
        return m;
    }

    /** PIN change, step 1: the PAN typed by the user is checked, then an SMS code is sent. */
    static Object sendPinSms(BankServer.Call c) throws Fault {
        Model.Card card = activeCard(c);
        Model.Rules rules = c.bank.seed.rules;
        panTriesLeft(card, rules);
        if (card.panBlockedUntil > System.currentTimeMillis()) throw panBlocked(card);
        if (!Bank.panMatches(c.need("pan"), card.pan)) {
            card.panTriesLeft--;
            if (card.panTriesLeft <= 0) {
                card.panBlockedUntil = System.currentTimeMillis() + rules.panBlockSeconds * 1000;
                throw panBlocked(card);
            }
            throw new Fault("F070", "Wrong card number").param("%remainingTries", card.panTriesLeft);
        }
        card.panTriesLeft = rules.maxPanTries;
        c.bank.otp.request(c.customer, "CARD_PIN_CHANGE", c.customer.mobilePhoneOTP, null);
        return null;
    }

    /** PIN change, step 2: SMS code, PAN and the new PIN. */
    static Object confirmChange(BankServer.Call c) throws Fault {
        Model.Card card = activeCard(c);
        if (!Bank.panMatches(c.need("pan"), card.pan)) throw new Fault("F070", "Wrong card number");
        String pin = checkPin(c, c.need("newPin"));
        c.bank.otp.verify(c.customer, "CARD_PIN_CHANGE", c.need("smsToken"));
        card.pin = pin;
        BankServer.log("card PIN of " + c.customer.accountNumber + " changed");
        return null;
    }

    private static String checkPin(BankServer.Call c, String pin) throws Fault {
        if (!pin.matches("\\d{4}")) throw new Fault("F034", "The PIN has 4 digits");
        if (c.bank.seed.trivialPins.contains(pin)) throw new Fault("F040", "PIN too simple");
        return pin;
    }

    /** A new card (MainViewModel.requestNewCard): allowed for an existing card, once. */
    static Object changeInfo(BankServer.Call c) throws Fault {
        Model.Card card = card(c);
        if (card.replacementRequested) throw new Fault("F034", "A new card is already on its way");
        card.replacementRequested = true;
        BankServer.log("new card requested for " + c.customer.accountNumber);
        return null;
    }

    private static int epinTriesLeft(Model.Card card, Model.Rules rules) {
        if (card.epinBlockedUntil != 0 && card.epinBlockedUntil <= System.currentTimeMillis()) {
            card.epinBlockedUntil = 0;
            card.epinTriesLeft = rules.maxPanTries;
        }
        if (card.epinTriesLeft < 0) card.epinTriesLeft = rules.maxPanTries;
        return card.epinTriesLeft;
    }

    private static Fault epinBlocked(Model.Card card) {
        long minutes = Math.max(1, (card.epinBlockedUntil - System.currentTimeMillis() + 59_999) / 60_000);
        return new Fault("F069", "Card PIN setting blocked").param("%minutes", minutes);
    }

    /** Onboarding (EPIN_CARD_SET): some digits of the PAN, the others sent as '*'. */
    static Object checkPanForEpin(BankServer.Call c) throws Fault {
        Model.Card card = card(c);
        Model.Rules rules = c.bank.seed.rules;
        epinTriesLeft(card, rules);
        if (card.epinBlockedUntil > System.currentTimeMillis()) throw epinBlocked(card);
        if (!Bank.panMatches(c.need("pan"), card.pan)) {
            card.epinTriesLeft--;
            if (card.epinTriesLeft <= 0) {
                card.epinBlockedUntil = System.currentTimeMillis() + rules.panBlockSeconds * 1000;
                throw epinBlocked(card);
            }
            throw new Fault("F070", "Wrong card number").param("%remainingTries", card.epinTriesLeft);
        }
        card.epinTriesLeft = rules.maxPanTries;
        return null;
    }

    /** Onboarding (EPIN_CARD_SET part 2): sets the PIN; the card becomes active. */
    static Object setPin(BankServer.Call c) throws Fault {
        Model.Card card = card(c);
        if (card.epinBlockedUntil > System.currentTimeMillis()) throw epinBlocked(card);
        if (!Bank.panMatches(c.need("pan"), card.pan)) throw new Fault("F070", "Wrong card number");
        card.pin = checkPin(c, c.need("pin"));
        if ("INACTIVE".equals(card.status)) card.status = "ACTIVE";
        Bank.stepsDone(c.customer, "EPIN_CARD_SET");
        BankServer.log("card PIN of " + c.customer.accountNumber + " set, card " + card.status);
        return null;
    }
}
