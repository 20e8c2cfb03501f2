package com.fensatia.sdk.internal;

/**
 * The bits of a BIT STRING (as AsnReader returns it, after the unused-bits count) packed into an
 * int, first byte lowest: for a key usage, digitalSignature is 1 << 7 and keyCertSign 1 << 2.
 */
public final class PackedInt {
    public final int value;

    public PackedInt(byte[] bits) {
        int packed = 0;
        for (int i = 0; i != bits.length && i != 4; i++) {
            packed |= (bits[i] & 0xFF) << (8 * i);
        }
        this.value = packed;
    }
}
