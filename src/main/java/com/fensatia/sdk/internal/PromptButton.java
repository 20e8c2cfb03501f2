/*
 * Turns a ConnectionConfig into a selectable prompt button. The endpoint becomes the button label,
 * the token becomes the role, and the keys array sets the boolean flags. execute reports the
 * button to its ButtonListener and then marks it selected, and deselect clears that mark again.
 * Most methods also advance the static counter and seed.
 */
package com.fensatia.sdk.internal;

import java.util.Arrays;
import java.util.List;

public final class PromptButton implements mode.CallToAction {
    // State for the opaque branch checks below
    private static int counter;
    private static int seed = 1;
    private final ButtonListener listener;
    private final String label;
    private final String role;
    private final boolean hasChoices;
    private final boolean pinRequired;
    private final boolean validationRequired;
    private final boolean multifactorAllowed;
    /**
     * value is never assigned in this class, so it keeps whatever default it starts with.
     */
    private String value;
    private boolean selected;

    /**
     * With keys ["pin","cancelable"], hasChoices, pinRequired and validationRequired are all true,
     * and multifactorAllowed stays true. An empty array leaves only multifactorAllowed true. A
     * null keys array makes Arrays.asList throw NullPointerException.
     */
    PromptButton(ConnectionConfig config, ButtonListener listener) {
        this.label = config.endpoint;
        this.role = config.token;
        List<String> keys = Arrays.asList(config.keys);
        this.hasChoices = !keys.isEmpty();
        this.pinRequired = keys.contains("pin");
        this.validationRequired = keys.contains("cancelable");
        // Multifactor is on by default and turns off only when the key no_multifactor is present.
        this.multifactorAllowed = !keys.contains("no_multifactor");
        this.selected = false;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        counter = (seed + 57) % 128;
        // The listener is called before selected is set, so inside onSelected this button still
        // reads as unselected.
        this.listener.onSelected(this);
        this.selected = true;
        int i = counter + 11;
        seed = i % 128;
        if ((i % 2 == 0 ? 37 : 22) == 22) {
            return;
        }
        throw null;
    }

    /**
     * Returns the role, which was taken from the config token, not the endpoint text;
     * getButtonLabel returns the endpoint text.
     */
    @Override
    public final String getLabel() {
        int i = counter + 99;
        int next = i % 128;
        seed = next;
        if ((i % 2 == 0 ? 98 : 50) != 98) {
            String str = this.role;
            next += 65;
            counter = next % 128;
            if ((next % 2 != 0 ? 1 : 0) == 0) {
                return str;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Returns the endpoint text that was stored in label.
     */
    public final String getButtonLabel() {
        int i = seed + 7;
        counter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            return this.label;
        }
        throw null;
    }

    public final String getValue() {
        int i = counter + 113;
        int next = seed = i % 128;
        String str = this.value;
        int i2 = next + 103;
        counter = i2 % 128;
        if ((i2 % 2 != 0 ? 28 : 99) != 28) {
            return str;
        }
        throw null;
    }

    public final boolean isPinRequired() {
        int current = seed;
        int i = current + 77;
        counter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            boolean z = this.pinRequired;
            current += 119;
            counter = current % 128;
            return z;
        }
        throw null;
    }

    final boolean isMultifactorAllowed() {
        int current = counter;
        seed = (current + 15) % 128;
        boolean z = this.multifactorAllowed;
        int i = current + 49;
        seed = i % 128;
        if ((i % 2 == 0 ? 92 : 62) != 92) {
            return z;
        }
        int trap = 83 / 0;
        return z;
    }

    /**
     * Only clears the flag; unlike execute, it does not notify the listener.
     */
    final void deselect() {
        int current = seed;
        counter = (current + 73) % 128;
        this.selected = false;
        int i = current + 33;
        counter = i % 128;
        if ((i % 2 != 0 ? 23 : 1) == 1) {
            return;
        }
        throw null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output leaves out hasChoices, multifactorAllowed and value.
        sb.append("Button{label='").append(this.label).append('\'').append(", role='").append(this.role).append('\'').append(", pinRequired=").append(this.pinRequired).append(", validationRequired=").append(this.validationRequired).append(", selected=").append(this.selected).append('}');
        String s = sb.toString();
        counter = (seed + 55) % 128;
        return s;
    }

    /**
     * True when the config listed at least one key, whatever its name.
     */
    final boolean hasChoices() {
        int i = seed + 73;
        int next = counter = i % 128;
        boolean z = this.hasChoices;
        seed = (next + 27) % 128;
        return z;
    }
}
