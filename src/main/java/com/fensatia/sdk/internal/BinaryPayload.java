/*
 * A mutable holder that exposes a single byte array through a public field.
 */
package com.fensatia.sdk.internal;

public final class BinaryPayload {

    public byte[] payload;
}
