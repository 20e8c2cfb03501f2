/*
 * Opens a TCP socket in its constructor and exposes its streams, either raw or wrapped in data
 * streams; release closes the socket. Overloads taking a byte tag also set an infinite read
 * timeout. The local-address form retries binding on successive local ports.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketConnection implements StreamProvider, StreamSource2 {
    protected final Socket socket;

    public SocketConnection(String host, int port) throws IOException {
        this.socket = new Socket(host, port);
    }

    public SocketConnection(String host, int port, byte tag) throws IOException {
        this(host, port);
        // A timeout of zero makes reads block until data or end of stream arrives.
        this.socket.setSoTimeout(0);
    }

    private SocketConnection(String host, int port, String localHost, int localPort) throws IOException {
        int offset = 0;
        Socket connected;

        // Try successive local ports until one can be bound.
        while (true) {
            try {
                // The port wraps modulo 65535, so local port 65534 at offset 1 tries port 0. Any
                // IOException other than BindException ends construction.
                connected = offset <= 65535
                        ? new Socket(InetAddress.getByName(host), port, InetAddress.getByName(localHost), (localPort + offset) % 65535)
                        : null;
                break;
            } catch (BindException e) {
                ++offset;
            }
        }

        this.socket = connected;
    }

    public SocketConnection(String host, int port, String localHost, int localPort, byte tag) throws IOException {
        this(host, port, localHost, localPort);
        this.socket.setSoTimeout(0);
    }

    @Override
    public final InputStream openStream() throws IOException {
        return this.socket.getInputStream();
    }

    @Override
    public final void release() throws IOException {
        // Closing the socket also closes any streams handed out earlier.
        this.socket.close();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return this.socket.getOutputStream();
    }

    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        // Each call wraps the same socket stream in a new, unbuffered DataOutputStream.
        return new DataOutputStream(this.socket.getOutputStream());
    }

    @Override
    public final DataInputStream getDataInputStream() throws IOException {
        return new DataInputStream(this.openStream());
    }
}
