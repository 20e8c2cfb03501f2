/*
 * Creates a TimeSource2 from a SyncKey and a KeyValueMessage.
 */
package com.fensatia.sdk.internal;

public interface TimeSourceFactory {
  TimeSource2 create(SyncKey key, KeyValueMessage message);
}
