/*
 * Exposes the value's content as a Java String.
 */
package com.fensatia.sdk.internal;

public interface TextValue {
    String text();
}
