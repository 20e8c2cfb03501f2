package com.fensatia.sdk.internal;

/**
 * Attribute subtype adding no fields or behaviour of its own.
 */
public final class EmptyAttribute extends BaseAttribute {
}
