/*
 * Single-method predicate that decides whether a Snapshot matches.
 */
package com.fensatia.sdk.internal;

public abstract interface Matcher2 {
    public abstract boolean matches(Snapshot productInfo);
}
