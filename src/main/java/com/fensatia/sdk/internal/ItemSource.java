/*
 * Contract for registering a KeyPath, unregistering a ForwardSyncStoreEntry, and listing the
 * current entries.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public abstract interface ItemSource
{
  public abstract void register(KeyPath keyPath);
  
  public abstract void unregister(ForwardSyncStoreEntry entry);
  
  public abstract List<ForwardSyncStoreEntry> getItems();
}
