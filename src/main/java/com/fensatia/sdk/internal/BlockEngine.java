package com.fensatia.sdk.internal;

/**
 * The AES block cipher under a mode; the block transform itself is the platform's AES (JCA).
 */
public final class BlockEngine {
    public final String getAlgorithmName() {
        return "AES";
    }

    public final int getBlockSize() {
        return 16;
    }
}
