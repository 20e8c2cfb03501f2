/*
 * Stores byte blobs under string keys in SQLite table h, whose columns are row id a, encoded key b
 * and blob c. The constructor creates the table when absent, so it needs a writable database.
 * putBlob replaces any row with the same encoded key, because b is UNIQUE and the insert uses
 * CONFLICT_REPLACE. removeBlob deletes rows whose b equals DbUtils.encodeName(key).
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Sqlite Key Value Store
 */
public final class SqliteKeyStore implements BlobStore {
    private final SQLiteDatabase database;
    private static int writeCounter;
    private static int deleteCounter = 1;

    public SqliteKeyStore(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS h(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB)");
    }

    @Override
    public void putBlob(byte[] data, String key) {
        ContentValues values = new ContentValues();
        DbUtils.putEncodedString(values, "b", key);
        DbUtils.putBytes(values, "c", data);
        database.insertWithOnConflict("h", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        int next = writeCounter + 75;
        deleteCounter = next % 128;
    }

    @Override
    public void removeBlob(String key) {
        int next = deleteCounter + 37;
        writeCounter = next % 128;
        database.delete("h", "b = ? ", new String[]{DbUtils.encodeName(key)});
        next = deleteCounter + 55;
        writeCounter = next % 128;
        if ((next % 2 != 0 ? (char) 8 : ':') == 8) {
            throw null;
        }
    }
}
