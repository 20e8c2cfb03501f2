package com.fensatia.sdk.internal;

/**
 * A listener interface to receive notifications on changes to a recordstore.
 */
public interface RecordListener {

    /**
     * Called after a record is added to a {@link AbstractCipherEngine}.
     * @param tip the record store.
     * @param recordId the record ID of the record added.
     */
    void onAdded(AbstractCipherEngine tip, int recordId);

    /**
     * Called after a record in a {@link AbstractCipherEngine} is modified.
     * @param tip the record store.
     * @param recordId the record ID of the record modified.
     */
    void onUpdated(AbstractCipherEngine tip, int recordId);

    /**
     * Called after a record is deleted from a {@link AbstractCipherEngine}.
     * @param tip the record store.
     * @param recordId the record ID of the record deleted.
     */
    void onDeleted(AbstractCipherEngine tip, int recordId);
}
