/*
 * Turns a two-element vector into an algorithm entry: element 0, itself a vector, becomes a
 * NamedValue, and element 1 is kept as the parameter bytes.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public final class AlgorithmSequence {
    public final NamedValue algorithm;
    public final byte[] parameters;

    public AlgorithmSequence(Vector vector) {
        // Any other size is rejected before either element is cast or read.
        if (vector.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + vector.size());
        }
        this.algorithm = new NamedValue((Vector)vector.elementAt(0));
        this.parameters = (byte[])vector.elementAt(1);
    }
}
