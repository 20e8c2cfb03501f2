package com.fensatia.sdk.internal;

/**
 * Extension registry handed to parsers. The messages of this SDK declare no extensions, so the
 * shared default registry is the empty one.
 */
public class Codec {
    private static final Codec EMPTY = new Codec();

    Codec() {
    }

    public static Codec getDefault() {
        return EMPTY;
    }
}
