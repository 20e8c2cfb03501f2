/*
 * Immutable pair of strings typed as callbacks.StringKey; it exposes no accessors.
 */
package com.fensatia.sdk.internal;

final class PairHolder implements callbacks.StringKey {
    private final String first;
    private final String second;

    PairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
