/*
 * Mutable holder of three public strings, each null until assigned.
 */
package com.fensatia.sdk.internal;

public final class TripleString {
    public String first;
    public String second;
    public String third;
}
