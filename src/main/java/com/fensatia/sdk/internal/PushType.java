package com.fensatia.sdk.internal;

/**
 * The kind of a push message, read from its data keys: AUTH (encrypted_payload and uuid),
 * FENSATIA (a "fensatia" message) or UNRECOGNIZED.
 */
public enum PushType {
    AUTH,
    FENSATIA,
    UNRECOGNIZED
}
