package com.fensatia.sdk.internal;

/**
 * Plain mutable holder with no validation; any field may be null.
 */
public final class PinTriple {

    public String key;
    public String value;
    public String extra;

}
