/*
 * Keeps forward-sync entries in the SQLite table i, one row per encoded message key. Rows are
 * written with replace-on-conflict, deleted by key, and read back as parsed entries. The init
 * block creates the table, so it exists before any other call runs.
 */
package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

internal class SqliteMessageStore(private val database: SQLiteDatabase) : ItemSource {

    init {
        // Table i: a = key, b = message bytes, c = challenge, d = service id
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS i(a TEXT UNIQUE NOT NULL PRIMARY KEY, b BLOB NOT NULL,c BLOB NOT NULL,d TEXT NOT NULL)"
        )
    }

    /**
     * Deletes the row whose encoded key matches. A key with no row leaves the table unchanged.
     */
    override fun register(key: KeyPath) {
        val keyValue = Ids.toKey(key)
        database.delete(
            "i", "a = ?", arrayOf(
                DbUtils.encodeName(
                    keyValue
                )
            )
        )
    }

    /**
     * Column a is the primary key, so writing a second entry for the same key overwrites the
     * existing row instead of failing.
     */
    override fun unregister(message: ForwardSyncStoreEntry) {
        val values = ContentValues()
        DbUtils.putEncodedString(values, "a", Ids.toKey(message.payload.keyData))
        DbUtils.putBytes(values, "b", message.payload.toByteArray())
        // This stores the challenge's number, and readEntity turns it back with SyncKey.forNumber.
        DbUtils.putInt(values, "c", message.model.number)
        DbUtils.putEncodedString(values, "d", message.serviceId)
        database.insertWithOnConflict("i", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun getItems(): List<ForwardSyncStoreEntry> {
        val messages: MutableList<ForwardSyncStoreEntry> = ArrayList()
        // use closes the cursor when the block ends, including when it ends with an exception.
        database.rawQuery("SELECT * FROM i", null).use { cursor ->
            while (cursor.moveToNext()) {
                val message = readEntity(cursor)
                // Rows whose bytes fail to parse come back as null and are skipped, so the list
                // can hold fewer entries than the table has rows.
                if (message != null) {
                    messages.add(message)
                }
            }
        }
        return messages
    }

    companion object {
        /**
         * Only a protobuf parse failure gives null. Other errors thrown while reading a column
         * propagate to getItems.
         */
        private fun readEntity(cursor: Cursor): ForwardSyncStoreEntry? {
            return try {
                val messageBytes = DbUtils.getBytes(cursor, "b")
                val challenge = DbUtils.getInt(cursor, "c")
                val sessionId = DbUtils.getString(cursor, "d")
                val message = KeyValueMessage.parseFrom(messageBytes)
                ForwardSyncStoreEntry(message, SyncKey.forNumber(challenge), sessionId)
            } catch (e: InvalidProtocolBufferException) {
                null
            }
        }
    }
}
