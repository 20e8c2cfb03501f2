/*
 * Stores ServiceInfo4 records in the SQLite table b and mirrors them in a RecordCache keyed by
 * service id. The constructor creates the table and adds column g before any other call. Writes go
 * to the database first and reach the cache only when the insert returns a valid row id. Reads
 * call ensureBackendReady and then answer from the cache. All public methods synchronize on the
 * instance, while stateA and stateB are static counters shared across instances.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RecordDatabase implements ValueChangeListener, TokenProvider
{
    private static int stateA = 0;
    private static int stateB = 1;
    private final RecordCache backend;
    private final SQLiteDatabase database;

    static {
        int i = stateA + 45;
        stateB = i % 128;
        if (i % 2 == 0) {
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Schema setup runs inside the constructor, so the database must already be open and writable.
     */
    public RecordDatabase(SQLiteDatabase database, RecordCache backend) {
        this.database = database;
        this.backend = backend;
        initialize();
    }

    private void initialize()
    {
        int i = stateB + 1;
        stateA = i % 128;
        boolean odd = (i % 2 != 0);
        this.createTable();
        this.addMissingColumns();
        if (!odd) {
            stateA = (stateB + 119) % 128;
            return;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private static boolean isValidRowId(long rowId) {
        stateB = (stateA + 71) % 128;
        // insertWithOnConflict returns -1 when the row could not be written.
        if (rowId != -1L) {
            int i = stateA + 29;
            stateB = i % 128;
            if (i % 2 != 0) {
                return true;
            }
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return false;
    }

    private void addMissingColumns() {
        stateA = (stateB + 65) % 128;
        try {
            this.database.beginTransaction();
            // This step runs only when column g is missing, and the transaction makes the check
            // and the change apply together.
            if (!DbUtils.hasColumn(this.database, "b", "g")) {
                this.database.execSQL("ALTER TABLE b ADD COLUMN g BLOB NOT NULL DEFAULT x'0000'");
                ContentValues contentValues = new ContentValues();
                DbUtils.putRawString(contentValues, "c", "0");
                DbUtils.putInt(contentValues, "g", 263);
                // With a null where clause the update touches every row, setting c to "0" and g to
                // 263. Conflict code 5 is CONFLICT_REPLACE.
                this.database.updateWithOnConflict("b", contentValues, null, null, 5);
            }
            this.database.setTransactionSuccessful();
        }
        finally {
            // endTransaction in finally rolls everything back if setTransactionSuccessful was not
            // reached.
            this.database.endTransaction();
        }
        stateA = (stateB + 81) % 128;
    }

    private long insertRecord(ServiceInfo4 serviceInfo) {
        ContentValues contentValues = new ContentValues();
        DbUtils.putEncodedString(contentValues, "b", serviceInfo.id);
        DbUtils.putRawString(contentValues, "c", serviceInfo.version);
        DbUtils.putRawString(contentValues, "d", serviceInfo.name);
        DbUtils.putRawString(contentValues, "e", serviceInfo.hostname);
        DbUtils.putInt(contentValues, "f", serviceInfo.port);
        DbUtils.putInt(contentValues, "g", serviceInfo.protocolVersion);
        // Column b is UNIQUE and conflict code 5 replaces, so inserting an id that already exists
        // overwrites its row instead of failing.
        long rowId = this.database.insertWithOnConflict("b", null, contentValues, 5);
        int i = stateA + 57;
        stateB = i % 128;
        if (i % 2 != 0) {
            return rowId;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private void createTable() {
        int i = stateB + 31;
        stateA = i % 128;
        if (i % 2 != 0) {
            this.database.execSQL("CREATE TABLE IF NOT EXISTS b(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB, e BLOB NOT NULL, f BLOB NOT NULL, g BLOB NOT NULL)");
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        // Column a is the integer row key; b holds the encoded service id and is what removeItem
        // deletes by.
        this.database.execSQL("CREATE TABLE IF NOT EXISTS b(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB, e BLOB NOT NULL, f BLOB NOT NULL, g BLOB NOT NULL)");
        int j = stateB + 45;
        stateA = j % 128;
        if (j % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * loadRows fills the cache from the database only when backend.isEmpty() returns false.
     */
    private void ensureBackendReady() {
        int i = stateB + 95;
        stateA = i % 128;
        if (i % 2 == 0) {
            if (!this.backend.isEmpty()) {
                int j = stateA + 63;
                stateB = j % 128;
                if (j % 2 == 0) {
                    this.backend.loadRows(this.database);
                    try {
                        throw null;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                this.backend.loadRows(this.database);
            }
            int k = stateB + 13;
            stateA = k % 128;
            if (k % 2 != 0) {
                try {
                    int n = 10 / 0;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return;
        }
        this.backend.isEmpty();
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public final synchronized void removeItem(String serviceId) {
        stateA = (stateB + 83) % 128;
        // The cache entry goes first; the row is then deleted by the encoded form of the same id.
        this.backend.remove(serviceId);
        String selection = "b = ?";
        String[] selectionArgs = new String[]{DbUtils.encodeName(serviceId)};
        this.database.delete("b", selection, selectionArgs);
        stateA = (stateB + 29) % 128;
    }

    @Nullable
    @Override
    public final synchronized ServiceInfo4 findItem(String serviceId) {
        int i = stateA + 43;
        stateB = i % 128;
        if (i % 2 != 0) {
            this.ensureBackendReady();
            return this.backend.get(serviceId);
        }
        this.ensureBackendReady();
        ServiceInfo4 serviceInfo = this.backend.get(serviceId);
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public final synchronized void onValueChanged(BlockCipher oldSet, BlockCipher newSet, List<String> serialKey) {
        stateA = (stateB + 125) % 128;
        // All records are read under the old translator before the new one is set, and each is
        // written back through addItem. Swapping these steps would read the stored values with the
        // wrong translator.
        DbUtils.setTranslator(oldSet);
        Collection<ServiceInfo4> items = this.getAllItems();
        DbUtils.setTranslator(newSet);
        Iterator<ServiceInfo4> iterator = items.iterator();
        while (iterator.hasNext()) {
            int i = stateB + 115;
            stateA = i % 128;
            if (i % 2 == 0) {
                ServiceInfo4 serviceInfo = iterator.next();
                this.addItem(serviceInfo);
                continue;
            }
            ServiceInfo4 serviceInfo = iterator.next();
            this.addItem(serviceInfo);
            try {
                int n = 30 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int i = stateA + 61;
        stateB = i % 128;
        if (i % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public final synchronized void addItem(ServiceInfo4 serviceInfo) {
        stateA = (stateB + 89) % 128;
        // The cache is updated only after a successful insert, so it never holds an entry that
        // failed to reach the database.
        if (RecordDatabase.isValidRowId(this.insertRecord(serviceInfo))) {
            this.backend.put(serviceInfo.id, serviceInfo);
        }
        stateA = (stateB + 117) % 128;
    }

    @Override
    public final synchronized Collection<ServiceInfo4> getAllItems() {
        int i = stateB + 103;
        stateA = i % 128;
        if (i % 2 == 0) {
            this.ensureBackendReady();
            Collection<ServiceInfo4> collection = this.backend.values();
            stateB = (stateA + 1) % 128;
            return collection;
        }
        this.ensureBackendReady();
        this.backend.values();
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public final synchronized List<String> getTokenNames() {
        int i = stateB + 21;
        stateA = i % 128;
        if (i % 2 == 0) {
            this.ensureBackendReady();
            return this.backend.keys();
        }
        this.ensureBackendReady();
        this.backend.keys();
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }
}
