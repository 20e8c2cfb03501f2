/*
 * Takes a snapshot of the blocks held by a MemoryStore, optionally filtered by an Availability
 * check and sorted with a Counter, and walks the snapshot returning each entry's integer key.
 * refresh rebuilds the snapshot from scratch, and the RecordListener field calls refresh for any
 * add, update or delete it is told of. The enumeration index is left unchanged by a rebuild, so a
 * walk continues at the same position in the new list.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public final class SortedEntryIterator
        implements RecordEnumeration {
    Counter comparatorSource;
    private RecordListener changeListener = new RecordListener() {
        @Override
        public final void onAdded(AbstractCipherEngine engine, int position) {
            SortedEntryIterator.this.refresh();
        }

        @Override
        public final void onUpdated(AbstractCipherEngine engine, int position) {
            SortedEntryIterator.this.refresh();
        }

        @Override
        public final void onDeleted(AbstractCipherEngine engine, int position) {
            SortedEntryIterator.this.refresh();
        }
    };
    private Availability filter;
    private ArrayList<Entry> entries = new ArrayList<>();
    private int index;
    private AbstractCipherEngine map;
    private boolean sorted;

    /**
     * The engine must be a MemoryStore, because refresh casts it and any other type throws
     * ClassCastException. The first snapshot is built at once.
     */
    public SortedEntryIterator(AbstractCipherEngine engine, Availability availability, Counter counter) {
        this.map = engine;
        this.filter = availability;
        this.comparatorSource = counter;
        this.sorted = false;
        refresh();
    }

    @Override
    public final boolean hasNext() {
        return this.index != this.entries.size();
    }

    @Override
    public final int values()
            throws AbortException {
        // Each call returns the next key and advances by one. With keys 5 and 9 the calls return
        // 5, then 9, and then throw AbortException.
        if (this.index >= this.entries.size()) {
            throw new AbortException();
        }
        int i = this.entries.get(this.index).tag;
        this.index += 1;
        return i;
    }

    public final void refresh() {
        this.entries.clear();
        for (Map.Entry localEntry : ((MemoryStore) this.map).blocks.entrySet()) {
            Availability availability = this.filter;
            if (availability != null) {
                // The filter keeps or drops each entry by its stored bytes.
                if (!availability.isAvailable((byte[]) localEntry.getValue())) {
                    continue;
                }
            }
            // Each Entry keeps the same byte array reference as the map.
            this.entries.add(new Entry(((Integer) localEntry.getKey()).intValue(), (byte[]) localEntry.getValue()));
        }
        // Without a counter the order is the map's iteration order. Collections.sort is stable, so
        // entries the counter ranks as equal keep that order.
        if (this.comparatorSource != null) {
            Collections.sort(this.entries, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    // The counter compares the two entries' stored bytes: 0 means equal, 1
                    // means greater, anything else means less.
                    int i = SortedEntryIterator.this.comparatorSource.count(((Entry) first).value, ((Entry) second).value);
                    if (i == 0) {
                        return 0;
                    }
                    if (i == 1) {
                        return 1;
                    }
                    return -1;
                }
            });
        }
    }

    /**
     * Pairs a block's integer key with its stored bytes.
     */
    final class Entry {
        int tag;
        byte[] value;

        Entry(int i, byte[] b) {
            this.tag = i;
            this.value = b;
        }
    }
}
