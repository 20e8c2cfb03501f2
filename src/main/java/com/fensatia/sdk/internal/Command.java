/*
 * Represents one channel carried over a Session. Bytes written to the SendBuffer go out when it is
 * flushed: the first flush opens the channel through the session's writer and passes the buffered
 * bytes along, and later flushes send them as a response on the open handle. Incoming bytes reach
 * receive, which pushes them into the Channel stream that openStream returns. The handle field
 * holds the shared state: -1 means no channel is open, and openSession, reset and release move it
 * between states. connect must run first, because flushing needs the session, host and port it
 * stores.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Command implements StreamSource2, StreamProvider {
    protected boolean active = true;
    protected InputStream input;
    protected Session connection;
    protected String host;
    protected int port;
    protected int connectTimeout;
    protected boolean secure;
    protected int mode = 0;
    protected int handle = -1;
    protected OutputStream buffer = new SendBuffer();

    public Command() throws IOException {
        if (this.input != null) {
            this.input.close();
        }
    }

    // Buffers written data; the first flush opens the channel, later flushes send on it
    final class SendBuffer extends ByteArrayOutputStream {
        SendBuffer() {
        }

        @Override
        public final void flush() throws IOException {
            super.flush();
            // A handle of -1 means nothing is open yet, so the buffered bytes go out with the open
            // request instead of as a response.
            if (Command.this.handle == -1) {
                Command.this.openSession(toByteArray());
            } else {
                Command.this.connection.writer.writeResponse(Command.this.active, Command.this.handle, toByteArray());
            }
            // This resolves to ByteArrayOutputStream.reset, not Command.reset; clearing after each
            // send stops the next flush from resending the same bytes.
            reset();
        }
    }

    /**
     * active is passed with every later response write, so calling this changes how those writes
     * are sent.
     */
    public final void markClosed() {
        this.active = false;
    }

    public ResourceHandle connect(Session session, String url, int timeout, boolean secure2) throws IOException {
        this.connection = session;
        int portBegin = url.lastIndexOf(':');
        this.port = Integer.parseInt(url.substring(portBegin + 1));
        this.host = url.substring(url.indexOf("://") + 3, portBegin);
        this.connectTimeout = timeout;
        this.secure = secure2;
        return this;
    }

    /**
     * Returns the command to the unopened state with a fresh buffer, so the next flush opens a new
     * channel. Session.closeChannel calls this before it drops the handler.
     */
    final void reset() throws IOException {
        this.handle = -1;
        this.buffer = new SendBuffer();
        if (this.input != null) {
            this.input.close();
        }
    }

    /**
     * Bytes that arrive while input is still null, before a channel exists, are dropped.
     */
    public final void receive(byte[] data) throws EOFException {
        if (this.input != null) {
            ((Channel) this.input).write(data, data.length);
        }
    }

    @Override
    public final InputStream openStream() throws IOException {
        // Reading first forces any buffered bytes out, so a caller who reads without flushing
        // still gets the channel opened and input set.
        if (this.handle == -1) {
            this.buffer.flush();
        }
        return this.input;
    }

    /**
     * mode is passed to writeChannel when the channel opens, so it must be set before the first
     * flush.
     */
    public final void setMode() {
        this.mode = 3;
    }

    @Override
    public final void release() throws IOException {
        // Acts only on an open channel. It closes the buffer and input while ignoring their
        // errors, asks the session to cancel the handle, and then restores the -1 state with a new
        // buffer so the object can open again.
        if (this.handle != -1) {
            try {
                this.buffer.close();
            } catch (Exception e) {
            } finally {
                this.buffer = null;
            }
            try {
                this.input.close();
            } catch (Exception e2) {
            } finally {
                this.input = null;
            }
            this.connection.cancelChannel(this.handle);
            this.handle = -1;
            this.buffer = new SendBuffer();
            if (this.input != null) {
                this.input.close();
            }
        }
    }

    protected final void openSession(byte[] data) throws IOException {
        // input exists before the open request goes out, so receive has a stream as soon as the
        // handle is known.
        this.input = new Channel();
        this.handle = this.connection.writer.writeChannel(this, this.mode, this.host, this.port, data);
    }

    @Override
    public final OutputStream getOutputStream() {
        return this.buffer;
    }

    @Override
    public final DataOutputStream getDataOutputStream() {
        // Each call wraps whatever buffer is current. After reset or release replaces the buffer,
        // older wrappers still write to the discarded one.
        return new DataOutputStream(this.buffer);
    }

    @Override
    public final DataInputStream getDataInputStream() throws IOException {
        return new DataInputStream(openStream());
    }
}
