package com.fensatia.sdk.internal;

/**
 * A value a DataReader keeps under a label (DataReader.readValue). It declares no members: the
 * store hands it back as it was kept.
 */
public interface StoredValue {
}
