/*
 * Reads records one at a time from a cipher engine through an enumeration obtained when the object
 * is built. For each call, the next index from the enumeration selects the stored bytes. These are
 * decrypted when a codec is present and then passed, together with the input stream, to
 * ByteIo.readInto. The result is wrapped as a Record. isReady tells whether the enumeration has
 * more entries.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SimpleRecordEnumerator implements RequestHandler {
    AbstractCipherEngine recordStore;
    BlockCipher codec;
    RecordEnumeration recEnum;
    int recordReadCount;

    public SimpleRecordEnumerator(AbstractCipherEngine abstractCipherEngine, BlockCipher blockCipher, Counter counter) throws EmptyConfig {
        this.recordStore = abstractCipherEngine;
        this.codec = blockCipher;
        // createEngine is given a null first argument and the counter, and any EmptyConfig it
        // throws propagates from the constructor.
        this.recEnum = abstractCipherEngine.createEngine(null, counter);
        this.recordReadCount = 0;
    }

    @Override
    public final Record handle(StreamSerializable inputStream) throws ProtocolException2 {
        // This index both selects the stored output and becomes the Record's first constructor
        // argument.
        int values = this.recEnum.values();
        try {
            byte[] output = this.recordStore.getOutput(values);
            if (this.codec != null) {
                try {
                    output = this.codec.decrypt(output);
                } catch (Exception e) {
                    // Only the message of the decryption failure is kept, and the original
                    // exception is not attached.
                    throw new ProtocolException2(e.getMessage());
                }
            }
            ByteIo.readInto(inputStream, output);
        } catch (IOException e) {
            // A record that cannot be read is still returned and counted.
        }
        Record record = new Record(values, inputStream);
        // The count grows on every call, including calls whose read failed.
        this.recordReadCount++;
        return record;
    }

    @Override
    public final boolean isReady() {
        return this.recEnum.hasNext();
    }

    @Override
    public final String toString() {
        return new StringBuffer("SimpleRecordEnumerator{recordReadCount=").append(this.recordReadCount).append(", recordStore=").append(this.recordStore).append(", recEnum=").append(this.recEnum).append('}').toString();
    }
}
