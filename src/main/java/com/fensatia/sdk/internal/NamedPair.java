/*
 * Immutable pair of strings with package-private getters for each half.
 */
package com.fensatia.sdk.internal;

final class NamedPair {
    private final String first;
    private final String second;

    NamedPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    final String getFirst() {
        return first;
    }

    final String getSecond() {
        return second;
    }
}
