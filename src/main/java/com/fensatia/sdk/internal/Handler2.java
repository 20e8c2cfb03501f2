package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Cached state of one eSocket session, kept per connection name in the RecordStore so a later
 * connect can resume it. The session id the server sent in its 217 reply is what the client
 * offers back in its next 217 (getSessionCert); when the server answers with the same id and the
 * keys are still here, the challenge exchange (205/206) is skipped.
 */
public final class Handler2 {
    /** Session id from the server's ResumeHelloCertCmd (217). */
    public byte[] sessionId = null;
    /** Server time minus local time, in milliseconds, from ChalRespCmd (206). */
    public long clockOffset = 0L;
    /** Key for outgoing frames. */
    public SecretKeyBytes encryptKey = null;
    /** Key for incoming frames; with the authenticated frame cipher it also checks them. */
    public SecretKeyBytes decryptKey = null;
    /** Initial client symmetric packet from ChalRespCmd, sent encrypted as 218. */
    public byte[] initialClientPacket = null;
    /** Random nonce made for each ChalReqCmd (205) and sent inside the encoded session. */
    public byte[] sessionNonce = null;
    /** The encoded session last sent to the company; null until a 205 has been built. */
    public byte[] keyMaterial = null;

    public Handler2() {
    }

    /**
     * The session id to offer on the next connect.
     */
    public final byte[] getSessionCert() {
        return this.sessionId;
    }

    public final SecretKeyBytes getEncryptionKey() {
        return this.encryptKey;
    }

    public final SecretKeyBytes getMacKey() {
        return this.decryptKey;
    }

    /**
     * What the server's finished frame (218) must begin with: the session nonce it received in
     * the encoded session, proving it decrypted the 205 and holds the session key.
     */
    public final byte[] finishedData() {
        return this.sessionNonce != null ? this.sessionNonce : new byte[0];
    }

    /**
     * The session as sent to the company inside the RSA-encrypted part of 205: a counted tagged
     * vector of the session id and the session nonce. The result is kept as keyMaterial.
     */
    public final byte[] getEncodedSession() {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            FieldOutputStream writer = new FieldOutputStream(outputStream);
            writer.writeTaggedShort(2);
            writer.writeTaggedBytes(this.sessionId != null ? this.sessionId : new byte[0]);
            writer.writeTaggedBytes(finishedData());
            writer.flush();
            this.keyMaterial = outputStream.toByteArray();
            return this.keyMaterial;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
