/*
 * Stores byte content under a name and removes it by that name.
 */
package com.fensatia.sdk.internal;

public interface BlobStore {
    public abstract void putBlob(byte[] content, String contentName);

    public abstract void removeBlob(String contentName);
}
