package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the bytes written to it and passes them on to the wrapped stream in one write on
 * flush.
 */
public final class StreamWrapper extends ByteArrayOutputStream {
    private final OutputStream out;

    public StreamWrapper(OutputStream out) {
        this.out = out;
    }

    @Override
    public synchronized void flush() throws IOException {
        this.out.write(this.buf, 0, this.count);
        this.out.flush();
        reset();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            this.out.close();
        }
    }
}
