/*
 * Wraps a byte array as a ByteStringValue2, adding only a package-private constructor.
 */
package com.fensatia.sdk.internal;

public final class RawBytes extends ByteStringValue2 {
    RawBytes(byte[] bytes) {
        super(bytes);
    }
}
