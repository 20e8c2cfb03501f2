/*
 * Keeps records as byte arrays in memory, keyed by int ids taken from a counter starting at 1, and
 * reports additions, updates and deletions to registered RecordListener objects. Map changes
 * happen under the instance lock, while callbacks run afterwards on a copy of the listener list.
 * Most operations first check the open flag and throw EmptyConfig when it is false; the
 * constructor leaves it false and reset sets it back to false.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.HashMap;

public final class MemoryStore extends AbstractCipherEngine {
    protected HashMap<Integer, byte[]> blocks;
    /**
     * Incremented once for each add, update and delete.
     */
    private int changeCount;
    private transient ArrayList<RecordListener> listeners;
    private long lastModified;
    /**
     * Id the next added record gets; it only grows, so a deleted id is not handed out again.
     */
    private int nextId;
    private String name;
    transient boolean open;
    protected final HandleRegistry parent;

    /**
     * Copies the whole record into dst, which must hold at least blockLength bytes, then signals
     * event type 2, which notifyListeners maps to no callback.
     */
    private int readInto(int recordId, byte[] dst) throws EmptyConfig, AbortException {
        int len;
        synchronized (this) {
            len = blockLength(recordId);
            System.arraycopy(blocks.get(recordId), 0, dst, 0, len);
        }
        notifyListeners(2, recordId);
        return len;
    }

    private int blockLength(int recordId) throws EmptyConfig, AbortException {
        if (!open) {
            throw new EmptyConfig();
        } else {
            synchronized (this) {
                byte[] rec = blocks.get(recordId);
                if (rec == null)
                    throw new AbortException();
                else
                    return rec.length;
            }
        }
    }

    /**
     * Type 1 calls onAdded, 3 onUpdated, 4 onDeleted, any other code nothing. Copying the list
     * under its own lock lets callbacks add or remove listeners without a
     * ConcurrentModificationException and without holding that lock meanwhile.
     */
    private void notifyListeners(int type, int id) {
        if (listeners != null) {
            ArrayList<RecordListener> snapshot;
            synchronized (listeners) {
                snapshot = new ArrayList<>(listeners);
            }
            for (RecordListener rl : snapshot) {
                switch (type) {
                    case 1:
                        rl.onAdded(MemoryStore.this, id);
                        break;
                    case 4:
                        rl.onDeleted(MemoryStore.this, id);
                        break;
                    case 3:
                        rl.onUpdated(MemoryStore.this, id);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final String getName() throws EmptyConfig {
        if (!open)
            throw new EmptyConfig();
        else
            return name;
    }

    public final boolean isOpen() {
        return open;
    }

    @Override
    public final int getBlockSize() throws EmptyConfig {
        int result;

        if (!open)
            throw new EmptyConfig();
        synchronized (this) {
            // This is the next id to assign, not the record count: after three adds to a new store
            // it is 4, even if some were deleted.
            result = nextId;
        }
        return result;
    }

    @Override
    public final byte[] getOutput(int id) throws EmptyConfig, AbortException {
        byte[] result;
        int size;
        synchronized (this) {
            size = blockLength(id);
            result = new byte[size];
            readInto(id, result);
        }
        // A record stored with length 0 comes back as null rather than an empty array.
        if (size <= 0) {
            return null;
        } else {
            return result;
        }
    }

    @Override
    public final int getOutputSize() throws EmptyConfig {
        if (!open)
            throw new EmptyConfig();

        synchronized (this) {
            return blocks.size();
        }
    }

    @Override
    public final int update(byte[] value, int byteLength) {
        int result;
        if (!open) {
            throw sneakyThrow(new EmptyConfig());
        }

        // A null value is accepted only with a non-positive length, and then an empty record is
        // stored.
        if (value == null && byteLength > 0) {
            throw new NullPointerException();
        }
        if (byteLength > Integer.MAX_VALUE)
            throw sneakyThrow(new EmptyAttribute());
        byte[] newRec = new byte[value == null ? 0 : byteLength];
        if (value != null) {
            System.arraycopy(value, 0, newRec, 0, byteLength);
        }
        synchronized (this) {
            blocks.put(nextId, newRec);
            ++changeCount;
            // Post-increment returns the current id and advances the counter: nextId 1 yields
            // record id 1 and leaves nextId at 2.
            result = nextId++;
            lastModified = System.currentTimeMillis();
        }
        notifyListeners(1, result);
        return result;
    }

    @Override
    public final void setPadding(RecordListener listener) {
        // Registering a listener already present, by equals, has no effect.
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    @Override
    public final void process(int id, byte[] message, int byteLength) throws EmptyConfig, EmptyAttribute, AbortException {
        if (!open) {
            throw new EmptyConfig();
        } else if (byteLength > Integer.MAX_VALUE) {
            throw new EmptyAttribute();
        } else {
            // The copy is made before locking; if the id is missing, remove changed nothing, so
            // AbortException leaves the map as it was.
            byte[] replacement = new byte[byteLength];
            System.arraycopy(message, 0, replacement, 0, byteLength);

            synchronized (this) {
                byte[] previous = blocks.remove(id);
                if (previous == null) {
                    throw new AbortException();
                }

                blocks.put(id, replacement);
                changeCount++;
                lastModified = System.currentTimeMillis();
            }

            notifyListeners(3, id);
        }
    }

    @Override
    public final void setKeySize(int id) throws EmptyConfig, AbortException {
        if (!open)
            throw new EmptyConfig();
        else {
            synchronized (MemoryStore.this) {
                if (blocks.remove(id) == null)
                    throw new AbortException();
                ++changeCount;
                lastModified = System.currentTimeMillis();
            }
            notifyListeners(4, id);
        }
    }

    @Override
    public final void setListener(RecordListener lis) {
        synchronized (listeners) {
            listeners.remove(lis);
        }
    }

    @Override
    public final void reset() throws EmptyConfig {
        if (!open)
            throw new EmptyConfig();
        else {
            // All listener registrations are dropped before the store is marked closed.
            if (listeners != null) {
                synchronized (listeners) {
                    listeners.clear();
                }
            }
            if (!open)
                throw new EmptyConfig();
            else
                open = false;
        }
    }

    @Override
    public final RecordEnumeration createEngine(Availability order, Counter recFilter) throws EmptyConfig {
        if (!open)
            throw new EmptyConfig();
        else
            return new SortedEntryIterator(MemoryStore.this, order, recFilter);
    }

    public MemoryStore(HandleRegistry manager, String name) {
        blocks = new HashMap<>();
        changeCount = 0;
        lastModified = 0;
        nextId = 1;
        listeners = new ArrayList<>();

        parent = manager;
        // Names longer than 32 characters keep only their first 32, e.g. a 40-character name keeps
        // characters 0 to 31.
        if (name.length() <= 32) {
            this.name = name;
        } else {
            this.name = name.substring(0, 32);
        }

        open = false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
