package com.fensatia.sdk.internal;

/**
 * Holder of the collaborators an auth decryption needs; it declares no members of its own.
 */
public interface AuthSession {
}
