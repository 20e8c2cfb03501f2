/*
 * Opens a connection through the subclass's connect, flushes it and takes its data input and
 * output streams for the subclass to use. closeStreams closes output before input, ignores close
 * errors and clears each field even when closing fails. onTimeout also releases the connection and
 * clears it, so a later openUrl starts from null fields.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream-based connection.
 */
public abstract class StreamConnection extends ResilientWorker {

    protected Flushable connection = null;
    protected DataInputStream input = null;
    protected DataOutputStream output = null;

    @Override
    protected void openUrl(String url) throws IOException {
        // connect must set the connection field, because the next line dereferences it without a
        // null check.
        connect(url);
        connection.flush2();
        input = connection.getDataInputStream();
        output = connection.getDataOutputStream();
    }

    public final void closeStreams() {
        try {
            OutputStream stream = output;
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignore) {
        } finally {
            // Cleared in finally so a failed close still leaves no stale stream behind for a later
            // call.
            output = null;
        }
        try {
            InputStream stream = input;
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignore) {
        } finally {
            input = null;
        }
    }

    @Override
    protected void onTimeout() {
        // Streams are closed before the connection is released; any failure in either step is
        // swallowed so the timeout handling finishes.
        closeStreams();
        try {
            if (connection != null) {
                connection.release();
            }
        } catch (Exception ignore) {
        } finally {
            connection = null;
        }
    }

    protected abstract void connect(String url) throws IOException;
}
