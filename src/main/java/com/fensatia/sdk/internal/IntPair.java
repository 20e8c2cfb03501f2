/*
 * Immutable pair of ints, usable wherever a callbacks.IntKey is expected.
 */
package com.fensatia.sdk.internal;

final class IntPair implements callbacks.IntKey {
    private final int left;
    private final int right;

    IntPair(int left, int right) {
        this.left = left;
        this.right = right;
    }
}
