/*
 * Abstract destination for bytes: a subclass decides what to do with length bytes of data starting
 * at offset.
 */
package com.fensatia.sdk.internal;

public abstract class ByteSink {
    public abstract void write(byte[] data, int offset, int length);
}
