/*
 * Frames outgoing protocol commands onto an output stream, encrypting their payloads with the
 * session's symmetric key. writeRequest, writeChannel, writeResponse and writeError each build a
 * payload with a FieldOutputStream and pass it to sendCommand, which writes a marker byte 1, the
 * command code and a command-specific body. Bytes written to this object itself, a
 * ByteArrayOutputStream, stay buffered until flush sends them as command 219. All send methods are
 * synchronized on this writer, so frames from different threads are not interleaved.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public final class CommandWriter extends ByteArrayOutputStream {

    /**
     * Session state shared with the rest of the protocol: it hands out handler ids and keys, and
     * sendCommand also writes new values into it (companyCert, sessionNonce, challenge).
     */
    protected final Session socket;
    /**
     * Wraps the caller's stream; sendCommand flushes it at the end of every frame.
     */
    protected final FieldOutputStream output;
    /**
     * Source of the certificate bytes sent by command 217.
     */
    private final CertificateManager certManager;

    public CommandWriter(Session secureSocket, OutputStream outputStream, CertificateManager certManager) {
        this.socket = secureSocket;
        this.output = new FieldOutputStream(outputStream);
        this.certManager = certManager;
    }

    /**
     * Registers the request with the session and returns the handler id so the caller can match
     * the reply. The map is written as bytes 13 and 11, then twice the entry count, since keys and
     * values each count, then key/value pairs; two entries give a count of 4. Sent as command 224.
     */
    public synchronized int writeRequest(Request sessionRequest, String str, int i, Hashtable hashtable, byte[] data) throws IOException {
        int registerHandler = this.socket.registerHandler(sessionRequest);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FieldOutputStream typedDataOutputStream = new FieldOutputStream(outputStream);
        typedDataOutputStream.writeTaggedShort(5);
        typedDataOutputStream.writeTaggedShortEnum(registerHandler);
        typedDataOutputStream.writeTaggedString(str);
        typedDataOutputStream.writeTaggedByte(i);
        typedDataOutputStream.writeByte(13);
        typedDataOutputStream.writeByte(11);
        typedDataOutputStream.writeShort(hashtable.size() * 2);
        Enumeration keys = hashtable.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            typedDataOutputStream.writeUTF(key);
            String value = (String) hashtable.get(key);
            // Null or empty values are both written as an empty string.
            if (value == null || value.length() == 0) {
                value = "";
            }
            typedDataOutputStream.writeUTF(value);
        }
        typedDataOutputStream.writeTaggedBytes(data);
        typedDataOutputStream.flush();
        sendCommand(224, outputStream.toByteArray(), null);
        return registerHandler;
    }

    /**
     * When z is true, the tagged count 2, the id and data are all encrypted together as command
     * 221. When z is false, only the raw short i is encrypted and data goes to sendCommand
     * separately, so command 223 appends it unencrypted after the ciphertext.
     */
    public synchronized void writeResponse(boolean z, int i, byte[] data) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FieldOutputStream typedDataOutputStream = new FieldOutputStream(outputStream);
        if (z) {
            typedDataOutputStream.writeTaggedShort(2);
        }
        if (z) {
            typedDataOutputStream.writeTaggedShortEnum(i);
            typedDataOutputStream.writeTaggedBytes(data);
        } else {
            typedDataOutputStream.writeShort(i);
        }
        typedDataOutputStream.flush();
        if (z) {
            sendCommand(221, outputStream.toByteArray(), null);
        } else {
            sendCommand(223, outputStream.toByteArray(), data);
        }
    }

    @Override
    public void close() throws IOException {
        // The finally block closes both streams even if closing the session handlers throws.
        try {
            this.socket.closeHandlers();
        } finally {
            this.output.close();
            super.close();
        }
    }

    /**
     * Works like writeRequest but sends command 220 with field order handler id, measurementType
     * byte, string, short enum, data; the returned handler id ties replies to this channel.
     */
    public synchronized int writeChannel(Command protocolChannel, int measurementType, String str, int i, byte[] data) throws IOException {
        int registerHandler = this.socket.registerHandler(protocolChannel);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FieldOutputStream typedDataOutputStream = new FieldOutputStream(outputStream);
        typedDataOutputStream.writeTaggedShort(5);
        typedDataOutputStream.writeTaggedShortEnum(registerHandler);
        typedDataOutputStream.writeTaggedByte(measurementType);
        typedDataOutputStream.writeTaggedString(str);
        typedDataOutputStream.writeTaggedShortEnum(i);
        typedDataOutputStream.writeTaggedBytes(data);
        typedDataOutputStream.flush();
        sendCommand(220, outputStream.toByteArray(), null);
        return registerHandler;
    }

    /**
     * Every frame starts with byte 1 and the command code. Codes other than 205, 217 and 218 to
     * 224 get that header only. The buffer argument is ignored by 205, 217, 218 and 219, and data
     * is used only by 223.
     */
    public synchronized void sendCommand(int command, byte[] buffer, byte[] data) throws IOException {
        this.output.writeByte(1);
        this.output.writeShortValue(command);
        switch (command) {
            case 205:
                // Command 205 sends the company certificate serial, then a block asymmetrically
                // encrypted with the company certificate holding a seconds timestamp, a fresh
                // token and the encoded session.
                this.output.writeTaggedShort(2);
                if (this.socket == null) {
                    throw new IOException("Internal instance varaible eSocket is null.");
                }
                RsaCertificate companyInfo = this.socket.companyInfo;
                if (companyInfo == null) {
                    throw new IOException("Company's user cert is null.");
                }
                this.output.writeTaggedBytes(companyInfo.getSerialBytes());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                FieldOutputStream typedDataOutputStream = new FieldOutputStream(outputStream);
                typedDataOutputStream.writeTaggedShort(3);
                // Milliseconds divided by 1000 and truncated to int; 5,999 ms becomes 5.
                typedDataOutputStream.writeTaggedInt((int) (new Date().getTime() / 1000));
                // The new token and nonce are stored on the session before encoding, so
                // getEncodedSession already carries the fresh nonce and the session keeps the
                // token that was sent.
                this.socket.companyCert = RandomUtil.randomToken();
                typedDataOutputStream.writeTaggedBytes(this.socket.companyCert);
                this.socket.sessionInfo.sessionNonce = RandomUtil.randomSeed(16);
                typedDataOutputStream.writeTaggedBytes(this.socket.sessionInfo.getEncodedSession());
                typedDataOutputStream.flush();
                try {
                    byte[] process = this.socket.companyInfo.process(true, outputStream.toByteArray());
                    this.output.writeTaggedBytes(process);
                } catch (Exception e) {
                    throw new IOException("Asymmetric encryption with company's certificated failed. " + e.getMessage());
                }
                outputStream.reset();
                typedDataOutputStream.close();
                break;
            case 217:
                // Command 217 sends the session version, the session certificate and the
                // certificate from certManager; a missing or empty certificate aborts with an
                // unchecked exception.
                this.output.writeTaggedShort(3);
                this.output.writeTaggedShortEnum(this.socket.version);
                this.output.writeTaggedBytes(this.socket.sessionCert);
                byte[] certBytes = this.certManager.getCertBytes();
                if (certBytes == null || certBytes.length == 0) {
                    throw new RuntimeException();
                }
                this.output.writeTaggedBytes(certBytes);
                break;
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224: {
                int length;
                switch (command) {
                    case 218:
                        if (this.socket == null) {
                            throw new IOException("Internal instance varaible eSocket is null.");
                        }
                        if (this.socket.sessionInfo.initialClientPacket == null) {
                            throw new IOException("Initial client symmetric packet is null.");
                        }
                        // The stored initial client packet replaces whatever buffer was passed,
                        // and the session challenge is cleared once it is sent.
                        buffer = this.socket.sessionInfo.initialClientPacket;
                        this.socket.challenge = null;
                        length = buffer.length;
                        break;
                    case 219:
                        // Forward the bytes buffered in this stream.
                        buffer = this.buf;
                        // Only the first count bytes of buf hold written data; the array itself
                        // may be longer.
                        length = this.count;
                        break;
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                        // These codes need a caller-built payload, so a null buffer is rejected
                        // before any encryption.
                        if (buffer == null) {
                            throw new IOException("Buffer to forward is null.");
                        }
                        length = buffer.length;
                        break;
                    default:
                        throw new IOException("Unhandled command.");
                }
                // A fresh random nonce for every frame: 12 bytes when VersionSupport reports the
                // session version as supported, otherwise 16.
                byte[] nonce = RandomUtil.randomNonce(VersionSupport.isSupported(this.socket.version) ? 12 : 16);
                SecretKeyBytes symmetricKey = this.socket.sessionInfo.encryptKey;
                if (symmetricKey == null) {
                    throw new IOException("Symmetric key is null.");
                }
                // The cipher is picked by session version, so the nonce length above and the
                // cipher kind follow the same version.
                CipherOperation createHandler = CipherFactory.create(
                        this.socket.version,
                        CipherMode.ENCRYPT,
                        symmetricKey,
                        nonce
                );
                // Only the first length bytes of buffer are encrypted, which keeps unused capacity
                // of buf out of a 219 frame.
                byte[] encrypted = createHandler.crypt(buffer, length);
                switch (command) {
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 224:
                        // Two fields, nonce then ciphertext; 223 declares three and adds the
                        // unencrypted data last.
                        this.output.writeTaggedShort(2);
                        this.output.writeTaggedBytes(nonce);
                        this.output.writeTaggedBytes(encrypted);
                        break;
                    case 223:
                        this.output.writeTaggedShort(3);
                        this.output.writeTaggedBytes(nonce);
                        this.output.writeTaggedBytes(encrypted);
                        this.output.writeTaggedBytes(data);
                        break;
                    default:
                        throw new IOException("Unhandled command.");
                }
                break;
            }
            default:
                break;
        }
        // Pushes each finished frame to the underlying stream before the lock is released.
        this.output.flush();
    }

    /**
     * Builds an error payload of code i, a zero byte and message str, sent encrypted as command
     * 222.
     */
    public synchronized void writeError(int i, String str) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FieldOutputStream typedDataOutputStream = new FieldOutputStream(outputStream);
        typedDataOutputStream.writeTaggedShort(3);
        typedDataOutputStream.writeTaggedShortEnum(i);
        typedDataOutputStream.writeTaggedByte(0);
        typedDataOutputStream.writeTaggedString(str);
        typedDataOutputStream.flush();
        sendCommand(222, outputStream.toByteArray(), null);
    }

    @Override
    public synchronized void flush() throws IOException {
        // Sends everything written to this stream as one encrypted 219 frame; even an empty buffer
        // produces a frame.
        sendCommand(219, null, null);
        // Reset only after sendCommand returns, so if sending throws, the buffered bytes are kept.
        this.count = 0;
    }
}
