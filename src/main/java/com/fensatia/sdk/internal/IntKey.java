/*
 * Wraps an int as a key. Equality, hash and text all use value alone, so changing the public value
 * after insertion strands a hashed entry.
 */
package com.fensatia.sdk.internal;

public final class IntKey {
    public int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof IntKey && this.value == ((IntKey)other).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }
}
