package com.fensatia.sdk.internal;

/**
 * Which eSocket protocol versions use the AES-GCM frame cipher with a 12-byte nonce. Other
 * versions use AES-CBC with a 16-byte IV. The tree does not give the boundary: it is taken here as
 * the default protocol version 263 (the value TunnelConnection and RecordDatabase use), so 263 and
 * later versions are "supported".
 */
public final class VersionSupport {
    /** The first protocol version whose frames use GCM. */
    public static final int FIRST_GCM_VERSION = 263;

    private VersionSupport() {
    }

    /**
     * True for versions whose frames carry a 12-byte nonce.
     */
    public static boolean isSupported(int protocolVersion) {
        return protocolVersion >= FIRST_GCM_VERSION;
    }

    /**
     * Must agree with isSupported, because the nonce length CommandWriter picks has to fit the
     * cipher CipherFactory builds (CBC needs a 16-byte IV).
     */
    public static boolean supportsGcm(int protocolVersion) {
        return isSupported(protocolVersion);
    }
}
