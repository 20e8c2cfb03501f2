/*
 * Buffers a request body in memory and sends it once over a Session when the stream is flushed,
 * keeping the returned id so the response handler can later be removed. The connection field must
 * be set before the first flush. setResponse stores the reply and wakes one thread waiting on
 * lock. release unregisters a sent request and resets it for reuse.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public final class Request implements StreamProvider {

    final class RequestStream extends ByteArrayOutputStream {

        @Override
        public final void flush() throws IOException {
        	// An id other than -1 means the body was already written, so a second flush fails
        	// instead of sending twice.
        	if (requestId != -1) {
                throw new IOException("Request already sent.");
        	}
            super.flush();
            requestId =
            		connection.writer.writeRequest(parent, url, version, headers, toByteArray());
        }
    }

    protected OutputStream buffer;
    protected Session connection;
    protected int requestId;
    protected int statusCode;
    protected InputStream responseStream = null;
    protected int version = 1;

    protected String url;
    protected Hashtable<String, String> headers = new Hashtable<String, String>();

    protected String reason;
    protected String[] headerValues = new String[0];
    protected String[] headerNames = new String[0];

    public Request() {
        super();
        reset();
    }

    protected Request parent = null;

    protected final Object lock = new Object();

    /**
     * Closes any unread response and notifies one waiter on lock, so a thread blocked waiting for
     * a reply is woken.
     */
    private void reset() {
        requestId = -1;
        buffer = new RequestStream();
        synchronized (lock) {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception e) {}
                responseStream = null;
            }
            lock.notify();
        }
    }

    public final void setResponse(int statusCode, String reason, String[] headerNames, String[] headerValues, byte[] content) {
        this.statusCode = statusCode;
        this.reason = reason;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
        synchronized (lock) {
            this.responseStream = new ByteArrayInputStream(content);
            lock.notify();
        }
    }
    
    @Override
    public final OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public final DataOutputStream getDataOutputStream() {
        return new DataOutputStream(buffer);
    }

    @Override
    public final void release() {
        // Only a request holding an id from writeRequest is unregistered and reset; an unsent one
        // is left as is.
        if (requestId != -1) {
            connection.removeHandler(requestId);
            reset();
        }
    }
}
