/*
 * StatusInfo subclass that adds a public, mutable alias string.
 */
package com.fensatia.sdk.internal;

public final class KeyDescriptor extends StatusInfo {
    public String alias;
}
