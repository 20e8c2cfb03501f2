/*
 * Stores string rows in one SQLite table, each with a key path, a value and a scope, writing path
 * and value through DbUtils encoding and scope as raw data. When the translator changes,
 * onValueChanged reads and deletes every row for the given paths under the old translator, then
 * sets the new one and inserts them again, so their encoded form follows the new translator.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensatia.sdk.internal.AccessList.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SqliteStore implements ValueChangeListener, TransportFactory {

    private static final String TABLE = "d";

    private static final String COL_ID = "a";
    private static final String COL_KEY = "b";
    private static final String COL_VALUE = "c";
    private static final String COL_SCOPE = "d";

    private final SQLiteDatabase database;

    public SqliteStore(SQLiteDatabase database) {
        this.database = database;
        // Runs on every construction; IF NOT EXISTS keeps an existing table and its rows. Only the
        // id is a key, so one path can hold many rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + '(' +
                COL_ID + " INTEGER PRIMARY KEY, " +
                COL_KEY + " TEXT NOT NULL, " +
                COL_VALUE + " TEXT NOT NULL, " +
                COL_SCOPE + " BLOB NOT NULL)");
    }

    @Override
    public void remove(String keyPath) {
        database.delete("",
                "",
                new String[]{DbUtils.encodeName(keyPath)});
    }

    @Override
    public Set<String> getValues(String keyPath) {
        String[] selectionArgs = {DbUtils.encodeName(keyPath)};
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE "
                        + COL_KEY + " = ?",
                selectionArgs);

        // A set, so repeated values collapse and an unknown path gives an empty result.
        Set<String> ids = new HashSet<String>();
        try {
            while (cursor.moveToNext()) {
                String id = DbUtils.getString(cursor, "");
                ids.add(id);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }

        return ids;
    }

    // Deletes the row holding the given value for the key path.
    @Override
    public void put(String keyPath, String value) {
        // Both arguments are encoded the same way as on insert so they match stored rows; in
        // onValueChanged this runs while the old translator is set.
        database.delete("",
                COL_VALUE + " = ? AND " + COL_KEY + " = ?",
                new String[]{DbUtils.encodeName(value), DbUtils.encodeName(keyPath)});
    }

    @Override
    public void putWithScope(String keyPath, String value, String scope) {
        ContentValues values = new ContentValues();
        DbUtils.putEncodedString(values, "", keyPath);
        DbUtils.putEncodedString(values, "", value);
        DbUtils.putRawString(values, "", scope);

        // CONFLICT_REPLACE replaces a row that breaks a constraint instead of failing the insert.
        database.insertWithOnConflict("", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void onValueChanged(BlockCipher oldValue, BlockCipher newValue, List<String> keyPaths) {
        // Set before loading so that reading and deleting use the old translator.
        DbUtils.setTranslator(oldValue);

        // Every path is collected before switching, because the translator is one static setting
        // in DbUtils and cannot serve both phases at once.
        Map<String, List<Entry>> prevMap = new HashMap<String, List<Entry>>();
        for (String path : keyPaths) {
            List<Entry> entries = loadEntries(path);
            prevMap.put(path, entries);
        }

        DbUtils.setTranslator(newValue);
        for (Map.Entry<String, List<Entry>> path : prevMap.entrySet()) {
            for (Entry entry : path.getValue()) {
                // Inserted with the new translator in effect, under the same path each entry was
                // read from.
                putWithScope(path.getKey(), entry.key, entry.value);
            }
        }
    }

    private List<Entry> loadEntries(String path) {
        String[] selectionArgs = {DbUtils.encodeName(path)};
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE "
                        + COL_KEY + " = ?",
                selectionArgs);

        List<Entry> entries = new ArrayList<Entry>();
        try {
            while (cursor.moveToNext()) {
                String value = DbUtils.getString(cursor, "");
                String key = DbUtils.getUtf8String(cursor, "");
                entries.add(new Entry(value, key));
                // each loaded row is deleted; it is written back afterwards
                put(path, value);
            }
        } finally {
            cursor.close();
        }

        return entries;
    }


}
