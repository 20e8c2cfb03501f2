/*
 * Keeps snapshot content in SQLite table j, keyed by the pair of message id and auth id.
 * Constructing the store creates the table if it is absent. register writes a row, request reads
 * the content back for an id pair, and send deletes that pair's row only when request finds one.
 * Because of UNIQUE(b, c) ON CONFLICT REPLACE, a second write for the same pair replaces the
 * earlier row.
 */
package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class SQLiteEntryStore(
    private val database: SQLiteDatabase
) : DataWriter {

    init {
        createTable()
    }

    // Columns: b = message id, c = auth id, d = stored content
    private fun createTable() {
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS "j" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" TEXT NOT NULL,
                "c" TEXT NOT NULL,
                "d" TEXT NOT NULL,
                UNIQUE(b, c) ON CONFLICT REPLACE
            )
        """
        )
    }

    override fun register(stored: Snapshot) {
        // Snapshots with an empty type are skipped, so no row is written for them.
        if (stored.type.isEmpty()) return

        val values = ContentValues()
        DbUtils.putEncodedString(values, "b", stored.name)
        DbUtils.putEncodedString(values, "c", stored.values().getAuthId().toString())
        DbUtils.putRawString(values, "d", stored.type)
        database.insert("j", null, values)
    }

    override fun request(messageId: String, layer: Credentials) : Snapshot? {
        // The query compares b and c with encoded values, so it finds only rows whose keys were
        // encoded the same way when written.
        val encodedId = Base642.encodeToString(messageId.toByteArray(), 0)
        val encodedLayer = Base642.encodeToString(layer.getAuthId().toString().toByteArray(), 0)

        val cursor = database.rawQuery(
            """
            SELECT
                d
            FROM j
            WHERE b = ? AND c = ?
        """,
            arrayOf(encodedId, encodedLayer)
        )

        return cursor.use {
            // At most one row can match, because of the unique key on b and c.
            if (it.count > 0) {
                it.moveToFirst()
                StoredEntry(messageId, layer, DbUtils.getUtf8String(it, "d"))
            } else {
                null
            }
        }
    }

    override fun send(messageId: String, layer: Credentials) {
        if (request(messageId, layer) == null) return;

        database.delete(
            "j",
            """
            b = ? AND c = ?
        """,
            arrayOf(
                DbUtils.encodeName(messageId),
                DbUtils.encodeName(layer.getAuthId().toString())
            )
        )
    }

    companion object
}
