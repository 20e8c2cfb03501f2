package com.fensatia.sdk.internal;

/**
 * The "store full" exception, adding no fields or behaviour of its own.
 */
public final class EmptyAttribute extends ProtocolException2 {
}
