/*
 * Supplies one string label through its single method.
 */
package com.fensatia.sdk.internal;

public interface LabelProvider {
    String label();
}
