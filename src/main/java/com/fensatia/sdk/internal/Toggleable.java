package com.fensatia.sdk.internal;

/**
 * Interface for providing an enabled state.
 */
interface Toggleable {

    /**
     * @return Whether this is enabled or not.
     */
    boolean isEnabled();
}
