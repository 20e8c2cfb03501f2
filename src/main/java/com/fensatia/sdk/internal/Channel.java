package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Input side of a channel: the bytes handed to write are queued and read back in order. A read
 * waits until data arrives or the channel is closed. After close, reads return -1 once the queued
 * bytes are used up, and write throws EOFException.
 */
public class Channel extends InputStream {
    private byte[] data = new byte[0];
    private int pos = 0;
    private int count = 0;
    private boolean closed = false;

    public Channel() {
    }

    /**
     * Appends the first length bytes of bytes to the queue and wakes any waiting reader.
     */
    public synchronized void write(byte[] bytes, int length) throws EOFException {
        if (this.closed) {
            throw new EOFException();
        }
        int queued = this.count - this.pos;
        if (this.count + length > this.data.length) {
            // Move the unread bytes to the front, into a larger array if they do not fit.
            byte[] target = queued + length > this.data.length
                    ? new byte[Math.max(this.data.length * 2, queued + length)] : this.data;
            System.arraycopy(this.data, this.pos, target, 0, queued);
            this.data = target;
            this.count = queued;
            this.pos = 0;
        }
        System.arraycopy(bytes, 0, this.data, this.count, length);
        this.count += length;
        notifyAll();
    }

    private void awaitData() throws IOException {
        while (this.pos == this.count && !this.closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }

    @Override
    public synchronized int read() throws IOException {
        awaitData();
        if (this.pos == this.count) {
            return -1;
        }
        return this.data[this.pos++] & 0xFF;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        awaitData();
        if (this.pos == this.count) {
            return -1;
        }
        int n = Math.min(len, this.count - this.pos);
        System.arraycopy(this.data, this.pos, b, off, n);
        this.pos += n;
        return n;
    }

    @Override
    public synchronized int available() {
        return this.count - this.pos;
    }

    @Override
    public synchronized void close() throws IOException {
        this.closed = true;
        notifyAll();
    }
}
