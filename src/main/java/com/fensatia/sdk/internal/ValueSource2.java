/*
 * Declares three untyped accessors: primary, secondary, and a value form.
 */
package com.fensatia.sdk.internal;

public interface ValueSource2 {
    Object getPrimary();
    Object getSecondary();
    Object toValue();
}
