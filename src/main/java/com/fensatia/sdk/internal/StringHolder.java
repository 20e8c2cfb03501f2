package com.fensatia.sdk.internal;

/**
 * Mutable holder for a String value.
 */
public final class StringHolder {
    /**
     * Public and mutable so a callee can return a string through an argument.
     */
    public String text;
}
