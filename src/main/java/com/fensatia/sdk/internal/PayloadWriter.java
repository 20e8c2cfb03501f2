/*
 * Declares writing a string, or a byte array with a length, to an OutputStream; each returns an
 * int and may throw IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

public interface PayloadWriter {

    public abstract int writeString(String aString, OutputStream target) throws IOException;

    public abstract int writeChunk(byte[] aBytes, int bLen, OutputStream target) throws IOException;
}
