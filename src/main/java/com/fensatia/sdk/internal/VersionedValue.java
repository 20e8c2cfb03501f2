/*
 * Holds a code, a value and a label fixed at construction; getValue returns the stored value.
 */
package com.fensatia.sdk.internal;

/**
 * Holds a code, a value and a label.
 */
public final class VersionedValue {

    private final int code;
    private final int value;
    private final String label;
    private static int depthA = 0;
    private static int depthB = 1;

    public VersionedValue(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public final int getValue() {
        int next = depthB + 121;
        depthA = next % 128;
        boolean odd = next % 2 != 0;
        int result = this.value;
        if (odd) {
            throw null;
        }
        return result;
    }
}
