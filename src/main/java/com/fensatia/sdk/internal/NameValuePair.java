/*
 * A mutable pair of public name and value strings, with no checks.
 */
package com.fensatia.sdk.internal;

public final class NameValuePair {
    public String name;
    public String value;
}
