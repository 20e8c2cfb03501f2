/*
 * Pairs a record id with a required StreamSerializable payload; the public constructor starts the
 * id at -1 until setRecordId changes it.
 */
package com.fensatia.sdk.internal;

public final class Record {
    private int toStringDepth = 0;
    protected int recordId;
    protected StreamSerializable data;

    protected Record(int recordId, StreamSerializable data) {
        this.recordId = recordId;
        // A null payload fails at construction with NullPointerException.
        if(data == null) {
            throw new NullPointerException("Please initialize record with a externalizable instance.");
        } else {
            this.data = data;
        }
    }

    public Record(StreamSerializable data) {
        this(-1, data);
    }

    public final int getRecordId() {
        return this.recordId;
    }

    protected final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public final StreamSerializable getData() {
        return this.data;
    }

    @Override
    public final String toString() {
        // toStringDepth guards re-entry: if printing the payload leads back to this record, the
        // nested call returns an empty string instead of recursing.
        if (this.toStringDepth != 0) {
            return "";
        } else if (this.toStringDepth++ == 0) {
            StringBuffer buffer = new StringBuffer("Record{id=");
            buffer.append(this.recordId);
            buffer.append(", record=");
            buffer.append(this.data);
            buffer.append('}');
            String text = buffer.toString();
            // Restoring the depth lets the next top-level call print in full.
            --this.toStringDepth;
            return text;
        } else {
            return "";
        }
    }
}
