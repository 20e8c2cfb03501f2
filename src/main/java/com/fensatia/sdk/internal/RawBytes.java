package com.fensatia.sdk.internal;

public final class RawBytes extends ByteArrayObject {
    RawBytes(byte[] bytes) {
        super(bytes);
    }
}
