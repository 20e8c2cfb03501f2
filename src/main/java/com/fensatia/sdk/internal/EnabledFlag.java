/*
 * Holds one boolean, fixed at construction, in a CipherParameters slot.
 */
package com.fensatia.sdk.internal;

public class EnabledFlag implements CipherParameters {
    boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
