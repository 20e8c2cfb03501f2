package com.fensatia.sdk.internal;

/**
 * A request for the details of one auth, sent as {@code auth {auth_id}}.
 */
public final class AuthRequest {
    public String authId;
}
