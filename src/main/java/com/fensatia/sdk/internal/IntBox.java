/*
 * A mutable int holder whose equality, hash code and string form all follow its current value.
 */
package com.fensatia.sdk.internal;

public final class IntBox {
    /**
     * Public and mutable: changing it while the box is a hash key changes its hash code.
     */
    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return ((other instanceof IntBox)) && (this.value == ((IntBox) other).value);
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
