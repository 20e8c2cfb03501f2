/*
 * Stores named values in one SQLite table g: a is an integer key, b the unique encoded name, c the
 * value. The constructor creates the table only if absent. findEntry and removeEntry both pass
 * names through DbUtils.encodeName so lookups match the stored form; findEntry returns null when
 * no row matches, and removeEntry then does nothing.
 */
package com.fensatia.sdk.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

public final class SqlKeyStore implements ClockSource {
    private static final String TABLE_NAME = "g";

    private final SQLiteDatabase database;

    public SqlKeyStore(SQLiteDatabase db) {
        this.database = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB)");
    }

    @Override
    @Nullable
    public final ValueHolder3 findEntry(final String key) {
        // Select
        final String query = "SELECT * FROM g WHERE b = ?";
        final Cursor cursor = this.database.rawQuery(query, new String[]
                {DbUtils.encodeName(key)});

        try {
            // Column b is unique, so at most one row matches and only the first is read.
            if (cursor.moveToFirst()) {
                String bytes = DbUtils.getUtf8String(cursor, "c");
                return new ValueHolder3(bytes);

            } else return null;
        } finally {
            // Runs on both return paths, so the cursor is closed even when no row is found.
            cursor.close();
        }

    }

    @Override
    public final void removeEntry(final String key) {
        this.database.delete(SqlKeyStore.TABLE_NAME, "b = ?", new String[]
                {DbUtils.encodeName(key)});
    }
}
