package com.fensatia.sdk.internal;

/**
 * Filter of a record enumeration: whether a record, given by its stored bytes, is kept.
 */
public interface Availability {
  boolean isAvailable(byte[] candidate);
}
