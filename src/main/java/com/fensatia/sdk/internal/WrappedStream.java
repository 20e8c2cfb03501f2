package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The contents of an indefinite-length object: bytes of the wrapped stream up to the two zero
 * bytes (end-of-contents) that close it. It keeps two bytes of look-ahead so that the closing
 * pair is never handed out. While eofEnabled is false the zero pair is passed through as data
 * (an enclosing object's contents are being read).
 */
class WrappedStream extends LimitedInputStream {
    private int first;
    private int second;
    private boolean eofReached = false;
    boolean eofEnabled = true;

    WrappedStream(InputStream in, int limit) throws IOException {
        super(in, limit);
        first = in.read();
        second = in.read();
        if (second < 0) {
            // Not even room for the end-of-contents pair.
            throw new EOFException();
        }
        checkEof();
    }

    /**
     * True once the look-ahead holds the end-of-contents pair (and eofEnabled is set). Reaching it
     * lets an enclosing indefinite-length stream look for its own end again.
     */
    boolean checkEof() {
        if (!eofReached && eofEnabled && first == 0x00 && second == 0x00) {
            eofReached = true;
            closeSource();
        }
        return eofReached;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // The bulk path is only taken while the zero pair is not looked for.
        if (eofEnabled || count < 3) {
            return super.read(buffer, offset, count);
        }
        if (eofReached) {
            return -1;
        }
        int read = wrapped.read(buffer, offset + 2, count - 2);
        if (read < 0) {
            throw new EOFException();
        }
        buffer[offset] = (byte) first;
        buffer[offset + 1] = (byte) second;
        first = wrapped.read();
        second = wrapped.read();
        if (second < 0) {
            throw new EOFException();
        }
        return read + 2;
    }

    @Override
    public int read() throws IOException {
        if (checkEof()) {
            return -1;
        }
        int next = wrapped.read();
        if (next < 0) {
            throw new EOFException();
        }
        int value = first;
        first = second;
        second = next;
        return value;
    }
}
