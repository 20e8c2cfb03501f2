/*
 * Runs a certificate handshake over either a channel of another Session or a direct connection,
 * then tracks numbered handlers (Command channels and Request objects) that share it. connect
 * parses the socket name, builds a CommandReader and CommandWriter over the chosen streams and
 * loads any cached session info from the RecordStore. It then exchanges commands 217, optionally
 * 205 and 206, and 218, starts the reader on its own thread and saves the session info. Afterwards
 * dispatchResponse, deliverData, closeChannel and cancelChannel route traffic by handler id. Most
 * access to the handlers table locks the table itself, while registerHandler locks the Session.
 * release closes every handler and then the underlying connection.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Session implements Flushable {
    private final CertificateManager certStore;
    private final RecordStore sessionStore;
    private final SecureChannelClient idGenerator;
    public final int version;
    public RsaCertificate companyInfo = null;
    public byte[] userCert = null;
    public byte[] companyCert = null;
    public byte[] companyCertBytes = null;
    public byte[] challenge = null;
    public byte[] sessionCert = new byte[0];
    /**
     * sessionCert starts as an empty array, which connect replaces with the cached certificate
     * when a cache entry exists.
     */
    public boolean channelSecure = false;
    private String commonName;
    private int port;
    /**
     * nextId is the next handler id to try; registerHandler keeps it between 1 and 65535.
     */
    private int nextId = 1;
    private Flushable connection;
    private CommandReader reader = null;
    CommandWriter writer = null;
    Handler2 sessionInfo = null;
    /**
     * Maps each handler id to a Command or a Request; ids come from registerHandler.
     */
    protected final Hashtable<Integer, Object> handlers = new Hashtable<>();
    protected String peerName = null;

    public Session(CertificateManager certStore, RecordStore sessionStore, SecureChannelClient idGenerator, int version) {
        this.certStore = certStore;
        this.sessionStore = sessionStore;
        this.idGenerator = idGenerator;
        this.version = version;
    }

    /**
     * A cached session counts only if its certificate matches sessionCert byte for byte and its
     * key material, session id, encryption key and MAC key are all present. connect skips the
     * challenge exchange when this holds. sessionInfo must be non-null, which connect ensures
     * before calling this.
     */
    private boolean hasValidSession() {
        if (this.sessionCert == null || this.sessionInfo.getSessionCert() == null || !ByteArrays.isEqual(this.sessionCert, this.sessionInfo.getSessionCert()) || this.sessionInfo.keyMaterial == null || this.sessionInfo.sessionId == null || this.sessionInfo.getEncryptionKey() == null || this.sessionInfo.getMacKey() == null) {
            return false;
        }
        return true;
    }

    /**
     * Without a peer name, the company certificate's common name must equal the host parsed in
     * connect; with one, it must equal peerName. companyInfo must already be set, otherwise both
     * checks throw NullPointerException.
     */
    public final void validateCommonName() throws IOException {
        if (this.peerName == null && !this.commonName.equals(this.companyInfo.commonName)) {
            throw new IOException(new StringBuilder("eSocket common name validation failed. Expected CN: ").append(this.commonName).append(" Company CN: ").append(this.companyInfo.commonName).toString());
        }
        if (this.peerName != null && !this.peerName.equals(this.companyInfo.commonName)) {
            throw new IOException(new StringBuilder("eSocket common name validation failed. Expected CN: ").append(this.peerName).append(" Company CN: ").append(this.companyInfo.commonName).toString());
        }
    }

    public final void removeHandler(int id) {
        synchronized (this.handlers) {
            this.handlers.remove(Integer.valueOf(id));
        }
    }

    /**
     * An id that is missing, or that belongs to a Command, is ignored without error.
     */
    public final void dispatchResponse(int requestId, int statusCode, String statusMessage, String[] headers, String[] values, byte[] body) {
        synchronized (this.handlers) {
            Object handler = this.handlers.get(Integer.valueOf(requestId));
            if (handler != null && (handler instanceof Request)) {
                ((Request) handler).setResponse(statusCode, statusMessage, headers, values, body);
            }
        }
    }

    /**
     * The CommandReader itself serves as the read side; this is valid only after connect has set
     * connection.
     */
    @Override
    public final InputStream openStream() throws IOException {
        if (this.connection == null) {
            throw new IOException();
        }
        return this.reader;
    }

    /**
     * An exception from one handler is printed and skipped so the remaining handlers still get
     * released. The table lock is reentrant, so a release that calls back into cancelChannel does
     * not block.
     */
    public final void closeHandlers() {
        synchronized (this.handlers) {
            Enumeration<Integer> e = this.handlers.keys();
            while (e.hasMoreElements()) {
                Integer handlerId = (Integer) e.nextElement();
                try {
                    Object handler = this.handlers.get(handlerId);
                    if (handler instanceof Command) {
                        ((Command) handler).release();
                    } else if (handler instanceof Request) {
                        ((Request) handler).release();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void release() throws IOException {
        // Before connect nothing happens; otherwise the finally block closes the connection even
        // if releasing a handler throws.
        if (this.connection != null) {
            try {
                closeHandlers();
            } finally {
                this.connection.release();
            }
        }
    }

    // Ids wrap back to 1 before reaching 65535 and skip those still in use
    public final synchronized int registerHandler(Object handler) {
        // Taken ids are skipped, and when the counter reaches 65535 it restarts at 1, so ids come
        // out in the range 1 to 65534. For example, with 65534 free the call returns 65534, and
        // the next call restarts at 1 and returns the first free id from there.
        while (this.nextId <= 65535) {
            if (this.nextId == 65535) {
                this.nextId = 1;
            }
            Integer nextIdInteger = Integer.valueOf(this.nextId);
            if (this.handlers.containsKey(nextIdInteger)) {
                this.nextId++;
            } else {
                this.handlers.put(nextIdInteger, handler);
                int i = this.nextId;
                this.nextId = i + 1;
                return i;
            }
        }
        int i2 = this.nextId;
        this.nextId = i2 + 1;
        return i2;
    }

    /**
     * Resets the Command so it can reopen, and removes the entry even if reset throws. Ids held by
     * other handler types stay in place.
     */
    public final void closeChannel(int channel) throws IOException {
        synchronized (this.handlers) {
            Object handler = this.handlers.get(Integer.valueOf(channel));
            if (handler != null && (handler instanceof Command)) {
                try {
                    ((Command) handler).reset();
                } finally {
                    this.handlers.remove(Integer.valueOf(channel));
                }
            }
        }
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        if (this.connection == null) {
            throw new IOException();
        }
        return this.writer;
    }

    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        if (this.connection != null) {
            CommandWriter commandWriter = this.writer;
            return new DataOutputStream(commandWriter);
        }
        throw new IOException();
    }

    /**
     * Data for an unknown id, or for a handler that is not a Command, is dropped.
     */
    public final void deliverData(int channel, byte[] data) throws EOFException {
        synchronized (this.handlers) {
            Object handler = this.handlers.get(Integer.valueOf(channel));
            if (handler != null && (handler instanceof Command)) {
                ((Command) handler).receive(data);
            }
        }
    }

    public final ResourceHandle connect(Session connection2, String peerName2, String name) throws IOException {
        String connectionName;
        this.peerName = peerName2;
        if (name != null) {
            String params = "";
            int incToken = name.indexOf(";");
            // The check is incToken > 0, so a ';' at index 0 is not treated as the start of
            // params.
            if (incToken > 0) {
                params = name.substring(incToken);
                name = name.substring(0, incToken);
            }
            int portStart = name.lastIndexOf(':');
            // A name that ends in ':' is rejected here. A name with no ':' at all has portStart -1
            // and passes the whole name to parseInt.
            if (name.length() > portStart + 1) {
                String strPort = name.substring(portStart + 1);
                this.port = Integer.parseInt(strPort);
                this.commonName = name.substring(10, portStart);
                String fullName = new StringBuilder("socket://").append(this.commonName).append(":").append(strPort).append(params).toString();
                connectionName = fullName;
            } else {
                throw new RuntimeException("No port specified.");
            }
        } else {
            throw new RuntimeException("name is null");
        }

        InputStream in = null;
        ByteArrayOutputStream out = null;

        // i counts the handshake attempts left for the certificate loop below.
        int i = 3;
        // When tunnelling through another session, a ResponseSink channel in mode 3 with active
        // cleared serves as the connection. Otherwise ConnectionFactory opens the connection
        // directly, with framing on the input and buffering on the output.
        if (connection2 != null) {
            Command command = new ResponseSink();
            command.setMode();
            command.markClosed();
            this.connection = (Flushable) command.connect(connection2, connectionName, 3, false);
            in = this.connection.openStream();
            out = new StreamWrapper(this.connection.getOutputStream());
        } else {
            this.connection = (Flushable) ConnectionFactory.createConnection(connectionName);
            in = new FramedInputStream(this.connection.openStream());
            out = new FlushingByteBuffer(new StreamWrapper(this.connection.getOutputStream()));
        }

        // The reader and writer must exist before the handshake, because every sendCommand and
        // readCommand below goes through them.
        this.reader = new CommandReader(this, in, this.certStore, this.idGenerator);
        this.writer = new CommandWriter(this, out, this.certStore);

        try {
            // A missing or unreadable cache entry falls back to a new Handler2 and an empty
            // sessionCert.
            this.sessionInfo = this.sessionStore.getHandler(connectionName);
        } catch (ProtocolException2 e) {
            this.sessionInfo = null;
        }
        if (this.sessionInfo == null) {
            this.sessionInfo = new Handler2();
            this.sessionCert = new byte[0];
        } else {
            this.sessionCert = this.sessionInfo.getSessionCert();
        }

        // Up to three attempts while the peer asks for the user certificate to be renewed
        while (i > 0) {
            try {
                this.writer.sendCommand(217, null, null);
            } catch (IOException ioe2) {
                throw new IOException(new StringBuilder("eSocket handshaking interrupted. Failed to send users's certificate. ").append(ioe2.getMessage()).toString());
            }
            try {
                // 217 ends the loop. 227 uses up one attempt and resends 217, so three 227 replies
                // in a row fail the handshake. Any other command fails it at once.
                switch (this.reader.readCommand()) {
                    case 217:
                        i = 0;
                        break;
                    case 227:
                        i--;
                        if (i == 0) {
                            // This IOException, like the one from the default case, is caught
                            // below and rethrown with the handshaking prefix.
                            throw new IOException("Unable to renew user certificate.");
                        }
                        break;
                    default:
                        throw new IOException("HelloCertCmd expected.");
                }
            } catch (IOException ioe) {
                throw new IOException(new StringBuilder("eSocket handshaking interrupted. Expecting company's certificate. ").append(ioe.getMessage()).toString());
            }
        }

      // The challenge and response exchange runs only when no usable cached session exists, so a
      // resumed session skips it.
      if (!hasValidSession()) {
        try {
          this.writer.sendCommand(205, null, null);
        } catch (IOException ioe) {
          throw new IOException(new StringBuilder("eSocket handshaking interrupted. Failed to send company's challenge. ").append(ioe.getMessage()).toString());
        }

        try {
          if (this.reader.readCommand() != 206) {
            throw new IOException("ChalRespCmd expected.");
          }
        } catch (IOException ioe) {
          throw new IOException(new StringBuilder("eSocket handshaking interrupted. Failed to receive company's challenge response and user's challenge. ").append(ioe.getMessage()).toString());
        }
      }

        try {
            // The handler catches Exception, so runtime failures while sending are also turned
            // into an IOException.
            this.writer.sendCommand(218, null, null);
        } catch (Exception ioe3) {
            throw new IOException(new StringBuilder("eSocket handshaking interrupted. Failed to send finished command. ").append(ioe3.getMessage()).toString());
        }
        // The reader thread starts only after the handshake, so until then readCommand runs on the
        // calling thread alone.
        new Thread(this.reader).start();
        try {
            // A failure to save the session info is ignored, and the connected session is still
            // returned.
            this.sessionStore.putHandler(connectionName, this.sessionInfo);
        } catch (ProtocolException2 e2) {
        }
        return this;
    }

    /**
     * Sends an error with an empty message for the channel, and removes the entry even if that
     * write fails.
     */
    public final void cancelChannel(int channel) throws IOException {
        synchronized (this.handlers) {
            try {
                this.writer.writeError(channel, "");
            } finally {
                this.handlers.remove(Integer.valueOf(channel));
            }
        }
    }

    @Override
    public final void flush2() {
    }

    @Override
    public final DataInputStream getDataInputStream() throws IOException {
        return new DataInputStream(openStream());
    }
}
