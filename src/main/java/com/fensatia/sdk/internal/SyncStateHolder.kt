/*
 * Holds one SyncState, starting at SYNCED, with synchronized getter and setter.
 */
package com.fensatia.sdk.internal

class SyncStateHolder {
  @get:Synchronized @set:Synchronized var syncState = SyncState.SYNCED
}
