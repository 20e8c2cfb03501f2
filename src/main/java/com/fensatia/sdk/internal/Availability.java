package com.fensatia.sdk.internal;

/**
 * Single check for whether something is currently available.
 */
public interface Availability {
  boolean isAvailable();
}
