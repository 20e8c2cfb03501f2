package com.fensatia.sdk.internal;

/**
 * The kinds of config hash the SDK keeps per service (the handshake's config_hashes keys). The
 * auth id is the key under which a hash of this kind is stored.
 */
public enum Credentials {
    OTP("otp"),
    CERT_PINS("cert_pins");

    private final String authId;

    Credentials(String authId) {
        this.authId = authId;
    }

    public String getAuthId() {
        return authId;
    }
}
