/*
 * Stores string pairs in the SQLite table e, with b as the unique key column and c as the value
 * column. Keys pass through the DbUtils encoding on both write and lookup, so stored keys and
 * queried keys match. put replaces any existing row, and get returns null when a key is absent.
 * onValueChanged moves values from one translator to another.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SqlKeyValueStore implements ValueChangeListener, PreferenceStore {
    private static int opBase = 1;
    private static int opCounter;
    private final SQLiteDatabase database;

    public SqlKeyValueStore(SQLiteDatabase database) {
        this.database = database;
        // The table is created only if it is missing; the unique constraint on b allows one row
        // per encoded key.
        database.execSQL("CREATE TABLE IF NOT EXISTS e(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c TEXT NOT NULL)");
    }

    /** Reads the values of the given keys with the first cipher and writes them back with the second. */
    @Override
    public final void onValueChanged(BlockCipher oldCipher, BlockCipher newCipher, List<String> keys) {
        DbUtils.setTranslator(oldCipher);
        // Every value is read under oldCipher before the switch, because the translator is set
        // through a static call that affects all later DbUtils reads and writes. Keys with no
        // stored value are skipped, so they stay absent.
        Map<String, String> hashMap = new HashMap<>();
        for (String key : keys) {
            if (get(key) != null) {
                hashMap.put(key, get(key));
                int i = opBase + 31;
                opCounter = i % 128;
                int i2 = i % 2;
            }
        }
        DbUtils.setTranslator(newCipher);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            int i3 = opCounter + 41;
            opBase = i3 % 128;
            int i4 = i3 % 2;
            put((String) entry.getKey(), (String) entry.getValue());
            int i5 = opCounter + 123;
            opBase = i5 % 128;
            int i6 = i5 % 2;
        }
    }

    @Override
    public final void put(String key, String value) {
        ContentValues contentValues = new ContentValues();
        DbUtils.putEncodedString(contentValues, "b", key);
        DbUtils.putRawString(contentValues, "c", value);
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a put for an existing key
        // replaces its row.
        this.database.insertWithOnConflict("e", null, contentValues, 5);
        int i = opBase + 103;
        opCounter = i % 128;
        if (!(i % 2 == 0)) {
            throw null;
        }
    }

    @Override
    public final void remove(String key) {
        int i = opCounter + 13;
        opBase = i % 128;
        int i2 = i % 2;
        // The key is encoded the same way as in put so that the matching row is found.
        this.database.delete("e", "b = ?", new String[]{DbUtils.encodeName(key)});
        int i3 = opBase + 73;
        opCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public final String get(String key) {
        String rawString;
        int i = opBase + 29;
        opCounter = i % 128;
        int i1 = i % 2;
        // Only the first matching row is read, and the cursor is closed in finally, even on the
        // early null return.
        Cursor rawQuery = this.database.rawQuery("SELECT * FROM e WHERE b = ?", new String[]{DbUtils.encodeName(key)});
        try {
            if (!rawQuery.moveToFirst()) {
                return null;
            }
            int i2 = opCounter + 101;
            opBase = i2 % 128;
            int i3 = i2 % 2;
            rawString = DbUtils.getUtf8String(rawQuery, "c");
        } finally {
            rawQuery.close();
        }
        int i4 = opBase + 21;
        opCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return rawString;
        }
        throw null;
    }
}
