/*
 * A mutable holder for one public string, null until assigned.
 */
package com.fensatia.sdk.internal;

public final class ValueHolder {
    public String value;
}
