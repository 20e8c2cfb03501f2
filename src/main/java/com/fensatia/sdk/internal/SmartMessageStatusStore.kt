/*
 * Keeps one smart-message status per message and service in SQLite table a, keyed by the Base642
 * text of each UTF-8 id. Construction vacuums the database and creates the table if it is missing,
 * so the table exists before any call. saveStatus inserts and relies on UNIQUE(d, e) ON CONFLICT
 * REPLACE to overwrite, while findStatus and removeStatus match on the session code plus both
 * encoded ids.
 */
package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import smartmessage.SmartMessageStatus

class SmartMessageStatusStore(
    private val database: SQLiteDatabase
) : ProtocolCallback {
    override fun findStatus(
        entry: SessionType,
        smartMessageId: String,
        serviceId: String
    ): SmartMessageStatus? {
        // These args must match saveStatus's encoding (UTF-8 then Base642 with flag 0), or a stored
        // row is never found.
        val selectionArgs: Array<String> = arrayOf(
            entry.code().toString(),
            Base642
                .encode(
                    smartMessageId.toByteArray(Charsets.UTF_8),
                    0
                ),
            Base642
                .encode(
                    serviceId.toByteArray(Charsets.UTF_8),
                    0
                )
        )
        val statusIntegerRaw = database.rawQuery(
            """
            SELECT 
            b 
            FROM a 
            WHERE c = ? 
            AND d = ? 
            AND e = ? 
        """,
            selectionArgs
        )
            .use {
                // UNIQUE(d, e) allows at most one matching row, so reading the first row is
                // enough, and an empty result yields null.
                if (it.count > 0) {
                    it.moveToFirst()
                    it.getInt(0)
                } else null
            }
        val status = statusIntegerRaw
            ?.let {
                SmartMessageStatus.fromInteger(it)
            }
        return status
    }

    override fun saveStatus(
        status: SmartMessageStatus,
        entry: SessionType,
        smartMessageId: String,
        serviceId: String
    ) {
        // A row with the same d and e is replaced through the conflict clause even when its
        // session code c differs, so re-saving updates the status; the insert's return value is
        // ignored.
        database.insert(
            "a",
            null,
            ContentValues()
                .apply {
                    put(
                        "b",
                        status.value
                    )
                    put(
                        "c",
                        entry.code()
                    )
                    put(
                        "d",
                        Base642
                            .encode(
                                smartMessageId.toByteArray(Charsets.UTF_8),
                                0
                            )
                    )
                    put(
                        "e",
                        Base642
                            .encode(
                                serviceId.toByteArray(Charsets.UTF_8),
                                0
                            )
                    )
                }
        )
    }

    override fun removeStatus(
        entry: SessionType,
        smartMessageId: String,
        serviceId: String
    ) {
        // Nothing is deleted unless a row matches all three of c, d and e, and the delete uses the
        // same three conditions with identically encoded arguments.
        findStatus(entry, smartMessageId, serviceId)?.let {
            val whereClause: String = """
            c = ? 
            AND d = ? 
            AND e = ? 
        """
            val whereArgs: Array<String> = arrayOf(
                entry.code().toString(),
                Base642
                    .encode(
                        smartMessageId.toByteArray(Charsets.UTF_8),
                        0
                    ),
                Base642
                    .encode(
                        serviceId.toByteArray(Charsets.UTF_8),
                        0
                    )
            )
            database
                .delete(
                    "a",
                    whereClause,
                    whereArgs
                )
        }
    }

    /**
     * VACUUM rebuilds the whole database file on every construction before the table is ensured,
     * which can take time on a large database.
     */
    init {
        vacuum()
        createTable()
    }

    private fun vacuum() {
        database
            .execSQL(
                """
            VACUUM
        """
            )
    }

    /**
     * Column a is an auto-increment row id that none of the queries here read, and b defaults to 0
     * although saveStatus always sets it.
     */
    private fun createTable() {
        database
            .execSQL(
                """
            CREATE TABLE IF NOT EXISTS "a" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" INTEGER NOT NULL DEFAULT 0,
                "c" INTEGER NOT NULL,
                "d" TEXT NOT NULL,
                "e" TEXT NOT NULL,
                UNIQUE(d, e) ON CONFLICT REPLACE
            )
        """
            )
    }

    companion object
}
