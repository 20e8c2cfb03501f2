/*
 * Wraps a byte array as a ByteStringValue through a package-private constructor.
 */
package com.fensatia.sdk.internal;

public final class ByteArrayMessage extends ByteStringValue {
    ByteArrayMessage(byte[] bArr) {
        super(bArr);
    }
}
