/*
 * Mutable holder pairing a name string with a value string.
 */
package com.fensatia.sdk.internal;

public final class NameValue {
    public String name;
    public String value;
}
