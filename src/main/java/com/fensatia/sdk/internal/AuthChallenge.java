/*
 * Builds a read-only view of an authentication request from a ServiceEntry. The constructor copies
 * the certificate's issuer, subject and serial into title, text and hint, and wraps the tokens,
 * devices and attributes arrays into unmodifiable lists of buttons, text boxes and name-value
 * items. It then reads the multifactor policy, which picks at most one of the biometric,
 * app-multifactor and app-PIN modes. Every button shares one ButtonGroupListener, so picking a
 * button clears the others and records it as selectedButton, which the has*Selection checks
 * combine with the policy mode. The payload is not stored: each call looks it up through the
 * connector by session tag.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AuthChallenge implements mode.Auth {
    // Rolling counters whose parity selects the code path.
    private static int seedCounter;
    private static int seedCounterAlt = 1;
    /**
     * Taken from the entry's fingerprint in the constructor.
     */
    private final String clientId;
    private final List<mode.CallToAction> buttons;
    /**
     * Parsed from the entry's version string with ProcessingMode.fromString.
     */
    private final mode.ProcessingMode authType;
    private final List<mode.TextInput> textBoxes;
    /**
     * Copied from the entry's port value in the constructor.
     */
    private final long timestamp;
    private final String requestId;
    private final String text;
    private final String title;
    /**
     * Assigned only in the constructor and queried by sessionTag on every getPayload call.
     */
    private NamedLookup connector;
    /**
     * Null until a button reports a selection through ButtonGroupListener, which stores it here
     * via selectButton.
     */
    private PromptButton selectedButton;
    private final List<mode.Attribute> nameValues;
    private final String hint;
    /**
     * Non-null only when the policy had an appMultifactor section, and hasValidSelection depends
     * on that.
     */
    private PairHolder multiFactor;
    private StateMachine flow;
    /**
     * Non-null only when the policy had an appPin section.
     */
    private ConnectionSettings pinHelper;
    private SessionHandle sessionHandler;
    private String sessionTag;
    /**
     * True only when the policy asked to suppress the popup and the prompt passed
     * isSimpleConfirmation during construction.
     */
    private boolean verified;
    /**
     * Starts as NO_MULTI_FACTOR and is replaced only when one of the constructor's policy branches
     * matches.
     */
    private mode.AuthMethod multiFactorType;
    /**
     * A one-way flag: markFinished sets it and nothing in this class clears it.
     */
    private boolean finished;
    private boolean hasBiometric;
    private boolean hasPin;

    // Reads the button list and advances the counters.
    private static List<mode.CallToAction> buttonsOf(AuthChallenge challenge) {
        int counter = seedCounter;
        int i = counter + 91;
        seedCounterAlt = i % 128;
        List<mode.CallToAction> list = challenge.buttons;
        if (i % 2 != 0) {
            counter += 19;
            seedCounterAlt = counter % 128;
            return list;
        }
        throw null;
    }

    // Stores the selected button and advances the counters.
    private static PromptButton selectButton(AuthChallenge challenge, PromptButton promptButton) {
        int i = seedCounter + 123;
        seedCounterAlt = i % 128;
        challenge.selectedButton = promptButton;
        if (i % 2 != 0) {
            return promptButton;
        }
        throw null;
    }

    // True for a plain positive/negative prompt: no title, short text, no name-values or text boxes.
    private boolean isSimpleConfirmation() {
        boolean twoButtonsOnly = false;
        if (this.title.length() == 0) {
            int i1 = seedCounter + 39;
            seedCounterAlt = i1 % 128;
            // The text-length limit depends on counter parity. For example, seedCounter 0 gives a
            // sum of 39, which is odd, so the text must be shorter than 256 characters.
            boolean shortText = i1 % 2 != 0 ? this.text.length() < 256 : this.text.length() < 15433;
            if (shortText && this.nameValues.size() == 0) {
                seedCounterAlt = (seedCounter + 99) % 128;
                if (this.textBoxes.size() == 0) {
                    seedCounter = (seedCounterAlt + 9) % 128;
                    // Exactly two buttons are required, so a prompt with one or three buttons
                    // fails here.
                    if (this.buttons.size() == 2) {
                        seedCounter = (seedCounterAlt + 103) % 128;
                        twoButtonsOnly = true;
                    }
                }
            }
        }
        // Reached with the flag still false when the title is non-empty, the text is too long, any
        // name-value or text box exists, or the button count is not two.
        if (!twoButtonsOnly) {
            return false;
        }
        // A button that offers further choices rules out a plain prompt. The cast holds because
        // the constructor only ever puts PromptButton objects in the list.
        if (((PromptButton) this.buttons.get(0)).hasChoices()) {
            return false;
        }
        seedCounter = (seedCounterAlt + 77) % 128;
        if (((PromptButton) this.buttons.get(1)).hasChoices()) {
            return false;
        }
        // The labels must be exactly "positive" and "negative" in either order. For example,
        // negative then positive passes, while positive then positive fails both checks.
        boolean positiveFirst = this.buttons.get(0).getLabel().equals("positive") && this.buttons.get(1).getLabel().equals("negative");
        boolean negativeFirst = this.buttons.get(0).getLabel().equals("negative") && this.buttons.get(1).getLabel().equals("positive");
        return positiveFirst || negativeFirst;
    }

    /**
     * Sets the finished flag that isFinished reports.
     */
    public final void markFinished() {
        seedCounterAlt = (seedCounter + 97) % 128;
        this.finished = true;
        seedCounter = (seedCounterAlt + 53) % 128;
    }

    /**
     * Returns the endpoint id of whatever payload the connector currently holds under the session
     * tag, not data saved at construction.
     */
    @Override
    public final String getDescription() {
        int i = seedCounterAlt + 77;
        seedCounter = i % 128;
        String str;
        if (i % 2 == 0) {
            str = getPayload().getEndpointId();
        } else {
            str = getPayload().getEndpointId();
            int unused = 16 / 0;
        }
        return str;
    }

    public final UnusedMarker getMarker() {
        seedCounter = (seedCounterAlt + 109) % 128;
        int i3 = seedCounter + 125;
        seedCounterAlt = i3 % 128;
        if (i3 % 2 != 0) {
            return null;
        }
        int unused = 85 / 0;
        return null;
    }

    /**
     * Returns the mode parsed from the entry's version in the constructor.
     */
    @Override
    public final mode.ProcessingMode getType() {
        int counter = seedCounter;
        int i = counter + 113;
        seedCounterAlt = i % 128;
        mode.ProcessingMode type;
        if (i % 2 != 0) {
            type = this.authType;
        } else {
            type = this.authType;
            int unused = 3 / 0;
        }
        counter += 71;
        seedCounterAlt = counter % 128;
        if (counter % 2 != 0) {
            return type;
        }
        throw null;
    }

    /**
     * Leaves out the client id, hint, selection and multifactor fields, and prints the lists
     * through their own toString.
     */
    @Override
    public final String toString() {
        String str = "Auth{id='" + this.requestId + '\'' + ", title='" + this.title + '\'' + ", text='" + this.text + '\'' + ", nameValues=" + this.nameValues + ", buttons=" + this.buttons + ", textBoxes=" + this.textBoxes + ", timestamp=" + this.timestamp + '}';
        seedCounter = (seedCounterAlt + 35) % 128;
        return str;
    }

    /**
     * PIN-policy check: true only when the policy had appPin, a button is selected, and that
     * button allows multifactor. It is false before any selection.
     */
    final boolean hasPinSelection() {
        int i = seedCounterAlt + 95;
        int i1 = i % 128;
        seedCounter = i1;
        if (i % 2 == 0) {
            if (this.hasPin) {
                PromptButton promptButton = this.selectedButton;
                if (promptButton != null) {
                    seedCounterAlt = (i1 + 125) % 128;
                    if (promptButton.isMultifactorAllowed()) {
                        return true;
                    }
                }
            }
            return false;
        }
        throw null;
    }

    @Override
    public final String getText() {
        int counter = seedCounterAlt;
        seedCounter = (counter + 41) % 128;
        String str = this.text;
        int i2 = counter + 97;
        seedCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return str;
        }
        int unused = 48 / 0;
        return str;
    }

    /**
     * Null unless the policy carried an appMultifactor section.
     */
    public final PairHolder getMultiFactor() {
        int i = seedCounter + 45;
        seedCounterAlt = i % 128;
        if (i % 2 != 0) {
            return this.multiFactor;
        }
        throw null;
    }

    /**
     * Returns the flow attached by setStateMachine, or null before that call.
     */
    final StateMachine getStateMachine() {
        int i = seedCounterAlt + 11;
        int i1 = i % 128;
        seedCounter = i1;
        StateMachine machine = this.flow;
        if (i % 2 != 0) {
            int unused = 2 / 0;
        }
        seedCounterAlt = (i1 + 89) % 128;
        return machine;
    }

    /**
     * Unmodifiable, and empty when the entry had no devices array.
     */
    public final List<mode.TextInput> getTextBoxes() {
        int counter = seedCounter;
        seedCounterAlt = (counter + 53) % 128;
        List<mode.TextInput> list = this.textBoxes;
        seedCounterAlt = (counter + 69) % 128;
        return list;
    }

    /**
     * Returns the same unmodifiable list the listener walks, so callers can neither add nor remove
     * buttons.
     */
    @Override
    public final List<mode.CallToAction> getActions() {
        seedCounterAlt = (seedCounter + 99) % 128;
        List<mode.CallToAction> list = this.buttons;
        seedCounter = (seedCounterAlt + 121) % 128;
        return list;
    }

    /**
     * Stores the handle that getSessionHandler later returns; the field stays null until this
     * runs.
     */
    public final void setSessionHandler(SessionHandle sessionHandle) {
        int counter = seedCounterAlt;
        int i = counter + 111;
        seedCounter = i % 128;
        boolean even = i % 2 == 0;
        this.sessionHandler = sessionHandle;
        if (even) {
            counter += 111;
            seedCounter = counter % 128;
            if (counter % 2 == 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    final SessionHandle getSessionHandler() {
        int i = seedCounterAlt + 11;
        int i1 = i % 128;
        seedCounter = i1;
        SessionHandle handle = this.sessionHandler;
        if (i % 2 != 0) {
            int unused = 31 / 0;
        }
        seedCounterAlt = (i1 + 87) % 128;
        return handle;
    }

    // The id of the service the challenge came from (the session tag its payload is found under).
    final String getSubject() {
        return this.sessionTag;
    }

    /**
     * Returns the fingerprint copied from the service entry.
     */
    final String getClientId() {
        int counter = seedCounterAlt;
        seedCounter = (counter + 31) % 128;
        String str = this.clientId;
        int i3 = counter + 79;
        seedCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return str;
        }
        throw null;
    }

    /**
     * Looks the payload up on every call instead of caching it, so changes held by the connector
     * show through.
     */
    final Payload getPayload() {
        int i = seedCounterAlt + 71;
        seedCounter = i % 128;
        if (i % 2 == 0) {
            return this.connector.find(this.sessionTag);
        }
        this.connector.find(this.sessionTag);
        throw null;
    }

    /**
     * Returns the certificate serial copied at construction.
     */
    final String getHint() {
        int counter = seedCounterAlt;
        seedCounter = (counter + 29) % 128;
        String str = this.hint;
        int i2 = counter + 113;
        seedCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return str;
        }
        throw null;
    }

    /**
     * Returns the name-value attributes rather than the buttons; getActions returns the buttons.
     */
    @Override
    public final List<mode.Attribute> getButtons() {
        int i = seedCounter + 119;
        seedCounterAlt = i % 128;
        List<mode.Attribute> list = this.nameValues;
        if (i % 2 == 0) {
            int unused = 13 / 0;
        }
        return list;
    }

    /**
     * Returns the id copied from the service entry.
     */
    @Override
    public final String getId() {
        int i1 = (seedCounterAlt + 109) % 128;
        seedCounter = i1;
        String str = this.requestId;
        seedCounterAlt = (i1 + 91) % 128;
        return str;
    }

    public final PromptButton getSelectedButton() {
        int counter = seedCounterAlt;
        seedCounter = (counter + 61) % 128;
        PromptButton promptButton = this.selectedButton;
        seedCounter = (counter + 51) % 128;
        return promptButton;
    }

    /**
     * Null unless the policy carried an appPin section.
     */
    public final ConnectionSettings getPinHelper() {
        seedCounterAlt = (seedCounter + 85) % 128;
        ConnectionSettings connectionSettings = this.pinHelper;
        seedCounter = (seedCounterAlt + 7) % 128;
        return connectionSettings;
    }

    final void setStateMachine(StateMachine machine) {
        int i = seedCounter + 123;
        int i1 = i % 128;
        seedCounterAlt = i1;
        boolean odd = i % 2 != 0;
        this.flow = machine;
        if (odd) {
            i1 += 43;
            seedCounter = i1 % 128;
            if (i1 % 2 != 0) {
                int unused = 11 / 0;
            }
            return;
        }
        throw null;
    }

    /**
     * Delegates to the current payload's isDone, so the answer reflects the payload rather than
     * state stored here.
     */
    final boolean needsConfirmation() {
        seedCounter = (seedCounterAlt + 99) % 128;
        boolean done = getPayload().isDone();
        seedCounter = (seedCounterAlt + 105) % 128;
        return done;
    }

    /**
     * Biometric counterpart of hasPinSelection: true only under a fingerprint policy with a
     * selected button that allows multifactor.
     */
    final boolean hasSelectedButton() {
        if (this.hasBiometric) {
            seedCounter = (seedCounterAlt + 13) % 128;
            PromptButton promptButton = this.selectedButton;
            if (promptButton != null && promptButton.isMultifactorAllowed()) {
                seedCounter = (seedCounterAlt + 61) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed at construction, from the suppress flag combined with isSimpleConfirmation.
     */
    public final boolean isVerified() {
        int i = seedCounterAlt + 11;
        seedCounter = i % 128;
        if (i % 2 == 0) {
            return this.verified;
        }
        throw null;
    }

    public final boolean isFinished() {
        int counter = seedCounter;
        seedCounterAlt = (counter + 77) % 128;
        boolean done = this.finished;
        int i2 = counter + 1;
        seedCounterAlt = i2 % 128;
        if (i2 % 2 != 0) {
            return done;
        }
        throw null;
    }

    /**
     * App-multifactor counterpart: requires the multiFactor holder plus a selected button that
     * allows multifactor.
     */
    final boolean hasValidSelection() {
        int counter = seedCounter;
        seedCounterAlt = (counter + 29) % 128;
        if (this.multiFactor != null) {
            counter += 59;
            seedCounterAlt = counter % 128;
            PromptButton promptButton = this.selectedButton;
            if (promptButton != null && promptButton.isMultifactorAllowed()) {
                int i3 = seedCounterAlt + 75;
                seedCounter = i3 % 128;
                if (i3 % 2 == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public AuthChallenge(ServiceEntry serviceEntry, NamedLookup namedLookup, String sessionTag) {
        // This default remains when the policy is missing or matches none of the three sections.
        this.multiFactorType = mode.AuthMethod.NO_MULTI_FACTOR;
        this.clientId = serviceEntry.fingerprint;
        this.requestId = serviceEntry.id;
        this.authType = mode.ProcessingMode.fromString(serviceEntry.version);
        this.title = serviceEntry.certificate.issuer;
        this.text = serviceEntry.certificate.subject;
        this.hint = serviceEntry.certificate.serial;
        this.timestamp = serviceEntry.port;
        this.finished = false;
        this.connector = namedLookup;
        this.sessionTag = sessionTag;
        // A single listener is shared by all buttons, so selecting one can clear the rest.
        ButtonGroupListener buttonGroupListener = new ButtonGroupListener();
        ArrayList arrayList = new ArrayList();
        ConnectionConfig[] connectionConfigArr = serviceEntry.certificate.tokens;
        // Each source array may be null, and then the matching list is simply empty.
        if (connectionConfigArr != null) {
            for (ConnectionConfig config : connectionConfigArr) {
                arrayList.add(new PromptButton(config, buttonGroupListener));
            }
        }
        this.buttons = Collections.unmodifiableList(arrayList);
        ArrayList arrayList2 = new ArrayList();
        TextBox2[] textBox2Arr = serviceEntry.certificate.devices;
        if (textBox2Arr != null) {
            for (TextBox2 box : textBox2Arr) {
                arrayList2.add(new TextBox(box));
            }
        }
        this.textBoxes = Collections.unmodifiableList(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        NameValue[] nameValueArr = serviceEntry.certificate.attributes;
        if (nameValueArr != null) {
            for (NameValue attribute : nameValueArr) {
                arrayList3.add(new AttributeItem(attribute));
            }
        }
        this.nameValues = Collections.unmodifiableList(arrayList3);
        MultifactorPolicy multifactorSettings = serviceEntry.certificate.policy;
        // Without a policy, every multifactor flag stays false and the helper fields stay null.
        if (multifactorSettings == null) {
            return;
        }
        // The branches are exclusive and checked in order: fingerprint wins over appMultifactor,
        // which wins over appPin.
        if (multifactorSettings.fingerprint != null) {
            this.hasBiometric = true;
            // isSimpleConfirmation reads title, text and all three lists, so those must already be
            // built at this point.
            this.verified = multifactorSettings.fingerprint.trySuppressTransaktPopup && isSimpleConfirmation();
            this.multiFactorType = mode.AuthMethod.BIOMETRIC;
        } else if (multifactorSettings.appMultifactor != null) {
            // Pairs the request id with the policy's app-multifactor challenge.
            this.multiFactor = new PairHolder(this.requestId, serviceEntry.certificate.policy.appMultifactor.challenge);
            this.multiFactorType = mode.AuthMethod.APP_MULTI_FACTOR;
        } else if (multifactorSettings.appPin != null) {
            this.hasPin = true;
            this.verified = multifactorSettings.appPin.trySuppressTransaktPopup && isSimpleConfirmation();
            this.pinHelper = new ConnectionSettings(multifactorSettings.appPin);
            this.multiFactorType = mode.AuthMethod.APP_PIN;
        }
    }

    /**
     * Keeps at most one button selected across this challenge's buttons.
     */
    final class ButtonGroupListener implements ButtonListener {
        private static int seedCounter;
        private static int seedCounterAlt = 1;

        private ButtonGroupListener() {
        }

        @Override
        public final void onSelected(mode.CallToAction callToAction) {
            // Walks every button and deselects each one that is not the same object as the chosen
            // action; the chosen button's own state is left unchanged.
            Iterator iterator = buttonsOf(AuthChallenge.this).iterator();
            seedCounter = (seedCounterAlt + 13) % 128;
            while (iterator.hasNext()) {
                int i2 = seedCounter + 101;
                seedCounterAlt = i2 % 128;
                if (i2 % 2 != 0) {
                    mode.CallToAction next = (mode.CallToAction) iterator.next();
                    if (next != callToAction) {
                        ((PromptButton) next).deselect();
                    }
                    continue;
                }
                iterator.next();
                throw null;
            }
            // Runs after the loop, so selectedButton changes only once the other buttons are
            // cleared; the cast expects the action to be a PromptButton.
            selectButton(AuthChallenge.this, (PromptButton) callToAction);
        }
    }
}
