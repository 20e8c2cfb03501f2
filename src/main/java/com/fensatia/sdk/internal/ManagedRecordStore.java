/*
 * Names a record store after an optional prefix plus a database name and writes serialized records
 * into the AbstractCipherEngine held in recordStore, encrypting each record's bytes first whenever
 * a BlockCipher is set. writeRecords replaces the whole store: it deletes the named store through
 * the ConfigSource, looks up a fresh one, writes every record as new, and resets the engine at the
 * end. recordStore must be set before writeRecord or isEnumerationCurrent is called, and
 * writeRecords sets it from the context lookup. Checked exceptions leave these methods unchecked
 * through rethrow.
 */
package com.fensatia.sdk.internal;

/**
 * Wrapper around a named record store.
 */
public final class ManagedRecordStore {

    public final ConfigSource context;
    public final String databaseName;
    /**
     * Starts null and is filled by writeRecords; writeRecord and isEnumerationCurrent dereference
     * it without a null check.
     */
    public AbstractCipherEngine recordStore = null;
    public BlockCipher cipher = null;

    public ManagedRecordStore(ManagedRecordStoreConfig config) {
        this.context = config.recordStoreManager;
        // A null prefix counts as empty, so prefix "p" with database name "sabc" gives "psabc",
        // and no prefix gives "sabc".
        StringBuffer nameBuf = new StringBuffer();
        nameBuf.append(config.prefix != null ? config.prefix : "");
        nameBuf.append(config.databaseName);
        this.databaseName = nameBuf.toString();
        this.cipher = config.translator;
    }

    /**
     * Compares the engine's getOutputSize with the recordReadCount of a fully read
     * SimpleRecordEnumerator, so 5 against 3 gives true and 3 against 3 gives false. The
     * enumeration must be non-null, of that class and no longer ready, or one of the three
     * exceptions below is thrown.
     */
    public final boolean isEnumerationCurrent(RequestHandler enumeration) throws EmptyConfig {
        if (enumeration == null) {
            throw new NullPointerException("Please initialize simple record enumeration.");
        } else if (!(enumeration instanceof SimpleRecordEnumerator)) {
            throw new ClassCastException("Expected instance of simple record enumerator.");
        } else if (enumeration.isReady()) {
            throw new RuntimeException("Simple record enumeration still has more records.");
        } else {
            int currentVersion = this.recordStore.getOutputSize();
            int version = ((SimpleRecordEnumerator)enumeration).recordReadCount;
            return currentVersion > version;
        }
    }

    public final void deleteStore() {
        try {
            try {
                // TextValue2 is rethrown unchanged. Any other ProtocolException2 is rewrapped with a
                // hint to close the store first.
                this.context.delete(this.databaseName);
            } catch (TextValue2 e) {
                throw e;
            } catch (ProtocolException2 e) {
                throw new ProtocolException2("Please close recordstore before attempting to delete it. " + e.getMessage());
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void writeRecord(Record record) {
        try {
            if (record == null) {
                throw new NullPointerException("Please initialize record with record Id and exteranalizable instance before writing.");
            } else if (record.getData() == null) {
                throw new NullPointerException("Please initialize exteranalizable instance to write from.");
            } else {
                int size = record.getRecordId();
                // A negative id marks a new record: it takes the value of the engine's
                // getBlockSize before the data is added with update, so the Record object carries
                // its id after the write.
                if (size < 0) {
                    int recordSize = this.recordStore.getBlockSize();
                    record.setRecordId(recordSize);
                    byte[] data = ByteIo.serialize(record.getData());
                    // Data is encrypted after serialization whenever a cipher is set. A cipher
                    // failure becomes a ProtocolException2 carrying the original message.
                    if (this.cipher != null) {
                        try {
                            data = this.cipher.encrypt(data);
                        } catch (Exception e) {
                            throw new ProtocolException2(e.getMessage());
                        }
                    }

                    this.recordStore.update(data, data.length);
                } else {
                    // A non-negative id overwrites the record with that id through process, using
                    // the same serialize-then-encrypt steps as the new-record path.
                    byte[] data = ByteIo.serialize(record.getData());
                    if (this.cipher != null) {
                        try {
                            data = this.cipher.encrypt(data);
                        } catch (Exception e) {
                            throw new ProtocolException2(e.getMessage());
                        }
                    }

                    this.recordStore.process(size, data, data.length);
                }

            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void writeRecords(Record[] records) {
        try {
            // Deleting first means that records missing from the array are gone afterwards. If the
            // delete fails, nothing is written, and the finally block still resets whatever
            // recordStore held before.
            this.deleteStore();

            this.recordStore = this.context.lookup(this.databaseName);

            for (int index = 0; index < records.length; ++index) {
                Record record = records[index];
                if (record == null) {
                    // A null entry stops the loop with the records before it already written,
                    // since the store has been recreated and is not rolled back.
                    throw new NullPointerException("Please initialize record with record Id and exteranalizable instance before writing.");
                }

                // Forcing the id to -1 sends every record down writeRecord's new-record path, so
                // each one gets a fresh id from the new store, whatever id it had before.
                record.setRecordId(-1);
                this.writeRecord(record);
            }
        } finally {
            try {
                // Runs even after a failure. A ProtocolException2 raised by reset is dropped so it
                // cannot hide the original exception.
                if (this.recordStore != null) {
                    this.recordStore.reset();
                }
            } catch (ProtocolException2 ignored) {
            }

        }

    }

    public final String toString() {
        return "ManagedRecordStore{databasename=" + this.databaseName + ", recordStore=" + this.recordStore + '}';
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type is never reached; it lets callers write throw rethrow(e) so the compiler
        // sees the path end, while the unchecked cast passes the throwable on without wrapping.
        throw (T) thrown;
    }
}
