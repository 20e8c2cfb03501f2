/*
 * Keeps byte records in one SQLite table, each row an integer id with a data blob, and reports
 * every write to registered RecordListener objects. update inserts a row and returns its id,
 * process overwrites the row with a given id, and setKeySize deletes one. getOutput, getOutputSize
 * and getBlockSize read a blob, the row count and the next id. Adding a listener acquires the
 * store from the StoreUsage manager, and removing the last one releases it. createEngine returns a
 * CachedRecordIterator that copies the rows passing a filter into memory and then walks their ids.
 */
package com.fensatia.sdk.internal;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class SqliteRecordStore extends AbstractCipherEngine {
    private static int sequenceB;
    private static int sequenceA = 1;
    private final SQLiteDatabase database;
    private final String tableName;
    /**
     * Guarded by this store's monitor; notifications iterate over a copy taken under that lock.
     */
    private final Set<RecordListener> listeners;
    /**
     * Told to acquire this store when a listener is added, and to release it when the listener set
     * empties or reset runs.
     */
    private final AppStorage.StoreUsage manager;

    SqliteRecordStore(final SQLiteDatabase database, final String tableName, final AppStorage.StoreUsage manager) {
        // A HashSet relies on each listener's equals and hashCode, so listeners need not be
        // Comparable, and distinct listeners stay distinct.
        this.listeners = new HashSet<RecordListener>();
        this.database = database;
        this.tableName = tableName;
        this.manager = manager;
        // Declaring id INTEGER PRIMARY KEY makes it an alias of SQLite's ROWID, so the id returned
        // by insert and the MAX(ROWID) in getBlockSize are the same numbers as id.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER PRIMARY KEY, data BLOB)");
    }

    /**
     * Static accessor that lets CachedRecordIterator reach the table name of its enclosing store;
     * databaseOf does the same for the database.
     */
    static String tableNameOf(final SqliteRecordStore store) {
        final int i = SqliteRecordStore.sequenceA + 27;
        SqliteRecordStore.sequenceB = i % 128;
        final String name = store.tableName;
        if (i % 2 == 0) {
            return name;
        }
        throw null;
    }

    static SQLiteDatabase databaseOf(final SqliteRecordStore store) {
        final int sequence = SqliteRecordStore.sequenceA;
        SqliteRecordStore.sequenceB = (sequence + 57) % 128;
        final SQLiteDatabase database = store.database;
        final int i = sequence + 5;
        SqliteRecordStore.sequenceB = i % 128;
        if (i % 2 != 0) {
            final int j = 64 / 0;
        }
        return database;
    }

    @Override
    public final RecordEnumeration createEngine(final Availability callback, final Counter notify) {
        // The iterator reads the table once, here at creation, keeping only rows the callback
        // accepts.
        final CachedRecordIterator iterator = new CachedRecordIterator(callback);
        SqliteRecordStore.sequenceA = (SqliteRecordStore.sequenceB + 55) % 128;
        return iterator;
    }

    @Override
    public final void process(final int index, final byte[] array, final int n) throws ProtocolException2 {
        // A closed database fails at once with EmptyConfig, before anything is copied.
        if (!this.database.isOpen()) {
            throw new EmptyConfig();
        }
        // Only the first n bytes are stored, and an n larger than array.length makes arraycopy
        // throw IndexOutOfBoundsException. For example, a 10-byte array with n=4 stores bytes 0 to
        // 3.
        final byte[] array2 = new byte[n];
        System.arraycopy(array, 0, array2, 0, n);
        final ContentValues contentValues = new ContentValues();
        contentValues.put("data", array2);
        try {
            this.database.update(this.tableName, contentValues, "id=" + String.valueOf(index), null);
        }
        catch (Exception ex) {
            throw new ProtocolException2();
        }
        // Listeners are called on a copy of the set taken while holding this store's lock. A
        // listener may remove itself during the callback, as CachedRecordIterator does through
        // setListener; the lock is reentrant, and the copy keeps the loop free of
        // ConcurrentModificationException.
        synchronized (this) {
            final Iterator<RecordListener> iterator = new HashSet<RecordListener>(this.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onUpdated(this, index);
            }
        }
    }

    @Override
    public final int update(final byte[] array, final int n) throws ProtocolException2 {
        if (!this.database.isOpen()) {
            throw new EmptyConfig();
        }
        final byte[] array2 = new byte[n];
        System.arraycopy(array, 0, array2, 0, n);
        final ContentValues contentValues = new ContentValues();
        contentValues.put("data", array2);
        long insert;
        try {
            // SQLiteDatabase.insert returns -1 when it reports an error instead of throwing; that
            // -1 is then passed to onAdded and returned.
            insert = this.database.insert(this.tableName, (String)null, contentValues);
        }
        catch (Exception ex) {
            throw new ProtocolException2();
        }
        // The row id is a long; the cast to int keeps only the low 32 bits for ids above
        // Integer.MAX_VALUE.
        final int n2 = (int)insert;
        synchronized (this) {
            final Iterator<RecordListener> iterator = new HashSet<RecordListener>(this.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onAdded(this, n2);
            }
        }
        return n2;
    }

    @Override
    public final void setKeySize(final int n) {
        // Removes the row with id n; listeners then get onDeleted with that same n.
        this.database.delete(this.tableName, "id=" + String.valueOf(n), null);
        synchronized (this) {
            final Iterator<RecordListener> iterator = new HashSet<RecordListener>(this.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onDeleted(this, n);
            }
        }
    }

    @Override
    public final void setPadding(final RecordListener listener) {
        // acquire runs on every call, before the add, even when the listener is already present
        // and the HashSet keeps just one entry.
        this.manager.acquire(this);
        synchronized (this) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final void setListener(final RecordListener recordListener) {
        synchronized (this) {
            this.listeners.remove(recordListener);
            // The check follows the removal, so release runs whenever the set ends up empty,
            // including when the listener was not registered and the set was already empty.
            if (this.listeners.isEmpty()) {
                this.manager.release(this);
            }
        }
    }

    @Override
    public final void reset() {
        synchronized (this) {
            // Releases the store without clearing the listener set.
            this.manager.release(this);
        }
    }

    @Override
    public final byte[] getOutput(final int n) {
        try {
            final int i = SqliteRecordStore.sequenceA + 25;
            SqliteRecordStore.sequenceB = i % 128;
            if (i % 2 == 0) {
                if (!this.database.isOpen()) {
                    throw new EmptyConfig();
                }
                // The data column is aliased RESULT so that getColumnIndexOrThrow below can find
                // it by that name; n is an int, so concatenating it gives a plain number.
                final Cursor rawQuery = this.database.rawQuery("SELECT data RESULT FROM " + this.tableName + " WHERE id=" + n, (String[])null);
                if (rawQuery == null) {
                    throw new ProtocolException2();
                }
                final byte[] blob;
                try {
                    // No row with that id raises AbortException; the finally block closes the
                    // cursor on both paths.
                    if (!rawQuery.moveToFirst()) {
                        throw new AbortException();
                    }
                    blob = rawQuery.getBlob(rawQuery.getColumnIndexOrThrow("RESULT"));
                }
                finally {
                    rawQuery.close();
                }
                final int j = SqliteRecordStore.sequenceA + 41;
                SqliteRecordStore.sequenceB = j % 128;
                return blob;
            }
            this.database.isOpen();
            throw null;
        }
        catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable unchanged, checked or not; the leading
            // throw tells the compiler that this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getOutputSize() {
        final int i = SqliteRecordStore.sequenceB + 19;
        SqliteRecordStore.sequenceA = i % 128;
        if (i % 2 != 0) {
            // Counts rows with DatabaseUtils.queryNumEntries and narrows the long count to int.
            final int count = (int)DatabaseUtils.queryNumEntries(this.database, this.tableName);
            final int j = SqliteRecordStore.sequenceA + 11;
            SqliteRecordStore.sequenceB = j % 128;
            if (j % 2 == 0) {
                return count;
            }
            final int k = 54 / 0;
            return count;
        }
        DatabaseUtils.queryNumEntries(this.database, this.tableName);
        throw null;
    }

    @Override
    public final int getBlockSize() {
        try {
            final int i = SqliteRecordStore.sequenceA + 67;
            SqliteRecordStore.sequenceB = i % 128;
            if (i % 2 == 0) {
                if (!this.database.isOpen()) {
                    throw new EmptyConfig();
                }
                // MAX(ROWID) is the highest id in use, so the result is one past it; for example,
                // ids 1, 2 and 5 give 6. The ROWID alias lets getColumnIndexOrThrow find the
                // column.
                final Cursor rawQuery = this.database.rawQuery("SELECT MAX(ROWID) ROWID FROM " + this.tableName, (String[])null);
                if (rawQuery == null) {
                    throw new ProtocolException2();
                }
                final long rowId;
                try {
                    rawQuery.moveToFirst();
                    rowId = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("ROWID"));
                }
                finally {
                    rawQuery.close();
                }
                final int sequence = SqliteRecordStore.sequenceB;
                final int j = sequence + 97;
                SqliteRecordStore.sequenceA = j % 128;
                final int k = sequence + 49;
                SqliteRecordStore.sequenceA = k % 128;
                return (int)rowId + 1;
            }
            this.database.isOpen();
            throw null;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getName() {
        final int i = SqliteRecordStore.sequenceA + 41;
        final int sequence = SqliteRecordStore.sequenceB = i % 128;
        final String name = this.tableName;
        SqliteRecordStore.sequenceA = (sequence + 53) % 128;
        return name;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Iterates record ids from an in-memory copy of the table. As a RecordListener, it can update
     * that copy when the store reports adds and deletes while active.
     */
    final class CachedRecordIterator implements RecordEnumeration, RecordListener {
        private static int sequenceB;
        private static int sequenceA = 1;
        /**
         * Iterator over the key set of cache; reset replaces it.
         */
        private Iterator<Integer> keys;
        /**
         * previous holds the id returned before the most recent values call, and current holds the
         * most recent one.
         */
        private int previous;
        private int current;
        private boolean advanced = false;
        private Availability filter;
        /**
         * Set false in the constructor; while it is false, each store callback removes this
         * listener from the store instead of touching cache.
         */
        private boolean active;
        /**
         * Maps record id to data blob for every row that passed filter.
         */
        private Map<Integer, Object> cache;

        @SuppressLint("UseSparseArrays")
        CachedRecordIterator(final Availability filter) {
            this.filter = filter;
            this.active = false;
            // Locks the enclosing store, the same monitor its write notifications hold, so the
            // snapshot is not read while listeners are being called.
            synchronized (SqliteRecordStore.this) {
                this.cache = new HashMap<Integer, Object>();
                final Cursor rawQuery = databaseOf(SqliteRecordStore.this).rawQuery("SELECT id,data FROM " + tableNameOf(SqliteRecordStore.this), (String[])null);
                if (rawQuery == null) {
                    return;
                }
                try {
                    if (rawQuery.moveToFirst()) {
                        do {
                            final int int1 = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("id"));
                            final byte[] blob = rawQuery.getBlob(rawQuery.getColumnIndexOrThrow("data"));
                            // A null filter keeps every row; otherwise it is asked about each
                            // row's bytes. A continue inside do-while still runs moveToNext, so a
                            // skipped row does not stall the loop.
                            if (this.filter != null) {
                                if (!this.filter.isAvailable(blob)) {
                                    continue;
                                }
                            }
                            this.cache.put(int1, blob);
                        } while (rawQuery.moveToNext());
                    }
                }
                finally {
                    rawQuery.close();
                }
                // Points keys at the freshly filled cache so that iteration starts from the first
                // id.
                this.reset();
            }
        }

        private synchronized void reset() {
            final int i = CachedRecordIterator.sequenceA + 3;
            CachedRecordIterator.sequenceB = i % 128;
            if (i % 2 == 0) {
                // A HashMap key set gives ids in no particular order, neither sorted nor by
                // insertion.
                this.keys = this.cache.keySet().iterator();
                this.advanced = false;
            }
            else {
                this.keys = this.cache.keySet().iterator();
                this.advanced = true;
            }
            final int j = CachedRecordIterator.sequenceB + 47;
            CachedRecordIterator.sequenceA = j % 128;
            if (j % 2 != 0) {
                return;
            }
            final int k = 77 / 0;
        }

        @Override
        public final boolean hasNext() {
            final int i = CachedRecordIterator.sequenceA + 9;
            CachedRecordIterator.sequenceB = i % 128;
            // True while keys has ids left; right after reset, this is false at once for an empty
            // cache.
            final boolean hasNext = this.keys.hasNext();
            final int j = CachedRecordIterator.sequenceB + 45;
            CachedRecordIterator.sequenceA = j % 128;
            if (j % 2 != 0) {
                return hasNext;
            }
            throw null;
        }

        @Override
        public final int values() {
            final int i = CachedRecordIterator.sequenceA + 11;
            CachedRecordIterator.sequenceB = i % 128;
            this.previous = this.current;
            this.advanced = true;
            // Returns the next id from keys, unboxed to int; when none remain, Iterator.next
            // throws NoSuchElementException.
            final int next = this.current = this.keys.next();
            final int j = CachedRecordIterator.sequenceA + 43;
            CachedRecordIterator.sequenceB = j % 128;
            if (j % 2 == 0) {
                return next;
            }
            throw null;
        }

        @Override
        public final void onAdded(final AbstractCipherEngine abstractCipherEngine, final int n) {
            if (this.active) {
                byte[] output;
                try {
                    // Reads the new row back from the store; any failure drops the event and
                    // leaves cache as it was.
                    output = abstractCipherEngine.getOutput(n);
                }
                catch (Exception ex) {
                    return;
                }
                // Only rows the filter accepts are added, the same test the constructor applies.
                if (this.filter.isAvailable(output)) {
                    synchronized (this) {
                        this.cache.put(n, output);
                    }
                }
                return;
            }
            // When not active, unregisters from the store through setListener, which releases the
            // store if no listeners remain.
            abstractCipherEngine.setListener(this);
        }

        @Override
        public final void onUpdated(final AbstractCipherEngine abstractCipherEngine, final int n) {
            final int i = CachedRecordIterator.sequenceB + 115;
            CachedRecordIterator.sequenceA = i % 128;
            // Updates never change cache; when not active, the callback only unregisters this
            // listener.
            if (!this.active) {
                abstractCipherEngine.setListener(this);
            }
            final int j = CachedRecordIterator.sequenceB + 125;
            CachedRecordIterator.sequenceA = j % 128;
            if (j % 2 != 0) {
                return;
            }
            throw null;
        }

        @Override
        public final void onDeleted(final AbstractCipherEngine abstractCipherEngine, final int n) {
            if (this.active) {
                synchronized (this) {
                    // Drops the id from cache if present; ids not in cache are ignored.
                    if (this.cache.containsKey(n)) {
                        this.cache.remove(n);
                    }
                }
                return;
            }
            abstractCipherEngine.setListener(this);
        }
    }
}
