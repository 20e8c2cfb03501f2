package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Key store over one named record store: every record is a KeyRecord (alias plus key value).
 * All records are read once when the store opens; after that, reads come from memory and every
 * change is written through to the record store at once.
 */
public class StoreBackend {
    protected final ManagedRecordStore store;

    protected final Hashtable<Alias, KeyRecord> entries = new Hashtable<Alias, KeyRecord>();

    /**
     * A config without a record store manager uses RecordStore.defaultFactory.
     */
    public StoreBackend(ManagedRecordStoreConfig config) throws ProtocolException2 {
        if (config.recordStoreManager == null) {
            config.recordStoreManager = RecordStore.defaultFactory;
        }
        this.store = new ManagedRecordStore(config);
        this.store.recordStore = this.store.context.lookup(this.store.databaseName);

        final SimpleRecordEnumerator records = new SimpleRecordEnumerator(this.store.recordStore, this.store.cipher, null);
        while (records.isReady()) {
            final KeyRecord entry = new KeyRecord();
            // The record keeps its id, so a later put overwrites it in place.
            entry.setListener(records.handle(entry));
            // Records that could not be read back whole are left out.
            if (entry.isComplete()) {
                this.entries.put(entry.getAlias(), entry);
            }
        }
    }

    /**
     * Returns the value stored under the alias, or null when there is none.
     */
    public final Serializable2 get(Alias alias) {
        final KeyRecord entry = this.entries.get(alias);

        return entry != null ? entry.getKey() : null;
    }

    public final Serializable2 load(Alias alias) throws ProtocolException2 { return get(alias); }

    public final Serializable2 read(Alias alias) throws ProtocolException2 { return get(alias); }

    /**
     * Stores the value under the alias, replacing the record of an earlier value.
     */
    public final void put(Alias alias, Serializable2 value) {
        KeyRecord entry = this.entries.get(alias);

        if (entry == null) {
            entry = new KeyRecord(alias, value);
        } else {
            entry.setKey(value);
        }

        this.store.writeRecord(entry.getListener());
        this.entries.put(alias, entry);
    }

    public final void store(Alias alias, Serializable2 value) throws ProtocolException2, IOException { put(alias, value); }

    public final void write(Alias alias, Serializable2 value) throws ProtocolException2, IOException { put(alias, value); }

    /**
     * Removes the alias and deletes its record; returns the value it held, or null when there was
     * none.
     */
    public final Serializable2 fetch(Alias alias) throws EmptyConfig, AbortException {
        final KeyRecord entry = this.entries.remove(alias);

        if (entry == null) {
            return null;
        }

        final int recordId = entry.getListener().getRecordId();
        if (recordId >= 0) {
            this.store.recordStore.setKeySize(recordId);
        }

        return entry.getKey();
    }

    /**
     * Closes the record store and deletes it, once its entries have been copied elsewhere.
     */
    public final void finish() throws ProtocolException2 {
        this.store.recordStore.reset();
        this.entries.clear();
        this.store.deleteStore();
    }
}
