/*
 * Supplies an output stream to a URL for writing a request body. The connection is set up for
 * output with redirects disabled on HTTP, and the connected flag records whether a stream was
 * requested, so release disconnects only a connection that was used.
 */
package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class HttpConnection implements StreamProvider {
    protected boolean connected = false;
    protected URLConnection connection;

    public HttpConnection(String address) throws IOException {
        try {
            URL url = new URL(address);
            this.connection = url.openConnection();
            this.connection.setDoOutput(true);
            if (this.connection instanceof HttpURLConnection) {
                ((HttpURLConnection) this.connection).setInstanceFollowRedirects(false);
            }
        } catch (MalformedURLException e) {
            // A malformed address is reported as an IOException carrying the original exception's
            // text.
            throw new IOException(e.toString());
        }
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // The first stream request opens the connection.
        this.connected = true;
        return this.connection.getOutputStream();
    }

    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        // Each call wraps a new stream obtained through getOutputStream, so it also sets
        // connected.
        return new DataOutputStream(getOutputStream());
    }

    @Override
    public final void release() {
        if (this.connected && this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).disconnect();
        }
        this.connected = false;
    }
}
