package com.fensatia.sdk.internal;

/**
 * Adds nothing to ProtocolException2.
 */
public final class EmptyConfig extends ProtocolException2 {
}
