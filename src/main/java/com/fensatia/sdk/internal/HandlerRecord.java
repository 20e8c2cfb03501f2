package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Key store value holding a cached eSocket session (Handler2), so a later connect under the same
 * connection name can resume it. Every field is written in declaration order; absent byte arrays
 * and keys are written as a false flag.
 */
public final class HandlerRecord extends Serializable2 {
    protected Handler2 handler;

    public HandlerRecord() {
        this.handler = new Handler2();
    }

    public HandlerRecord(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public final void writeTo(DataOutputStream output) {
        try {
            final Handler2 session = this.handler;
            writeBytes(output, session.sessionId);
            output.writeLong(session.clockOffset);
            writeBytes(output, session.encryptKey != null ? session.encryptKey.getBytes() : null);
            writeBytes(output, session.decryptKey != null ? session.decryptKey.getBytes() : null);
            writeBytes(output, session.initialClientPacket);
            writeBytes(output, session.sessionNonce);
            writeBytes(output, session.keyMaterial);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void readFrom(DataInputStream input) {
        try {
            final Handler2 session = new Handler2();
            session.sessionId = readBytes(input);
            session.clockOffset = input.readLong();
            final byte[] encryptKey = readBytes(input);
            session.encryptKey = encryptKey != null ? new SecretKeyBytes(encryptKey) : null;
            final byte[] decryptKey = readBytes(input);
            session.decryptKey = decryptKey != null ? new SecretKeyBytes(decryptKey) : null;
            session.initialClientPacket = readBytes(input);
            session.sessionNonce = readBytes(input);
            session.keyMaterial = readBytes(input);
            this.handler = session;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A cached session is usable only with the session id the server gave it.
     */
    @Override
    public final boolean isEnabled() {
        return this.handler != null && this.handler.sessionId != null && this.handler.sessionId.length > 0;
    }

    public final Handler2 getHandler() {
        return this.handler;
    }

    private static void writeBytes(DataOutputStream output, byte[] bytes) throws IOException {
        output.writeBoolean(bytes != null);
        if (bytes != null) {
            output.writeShort(bytes.length);
            output.write(bytes);
        }
    }

    private static byte[] readBytes(DataInputStream input) throws IOException {
        return input.readBoolean() ? ByteIo.readShortArray(input) : null;
    }

    @Override
    public final String toString() {
        return "HandlerRecord{handler=" + this.handler + '}';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
