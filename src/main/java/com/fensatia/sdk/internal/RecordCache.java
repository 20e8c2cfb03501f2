package com.fensatia.sdk.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A simple {@link android.database.sqlite.SQLiteDatabase} table to
 * {@link com.fensatia.sdk.internal.PageCacheBase} cache.
 *
 */
public final class RecordCache extends PageCacheBase<String, ServiceInfo4> {
    private static int counter = 1;
    private static int tempIndex;

    /**
     * Reads every row of table b. A row with an unreadable c-g column is skipped. A failure
     * reading column b propagates out of the loop.
     */
    final synchronized void loadRows(SQLiteDatabase sQLiteDatabase) {
        try {
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT * FROM b", null);
            tempIndex = (counter + 49) % 128;
            try {
                while (rawQuery.moveToNext()) {
                    ServiceInfo4 credential = new ServiceInfo4();
                    credential.id = DbUtils.getString(rawQuery, "b");
                    try {
                        credential.version = DbUtils.getUtf8String(rawQuery, "c");
                        credential.name = DbUtils.getUtf8String(rawQuery, "d");
                        credential.hostname = DbUtils.getUtf8String(rawQuery, "e");
                        credential.port = DbUtils.getInt(rawQuery, "f");
                        credential.protocolVersion = DbUtils.getInt(rawQuery, "g");
                    } catch (StoreException unused) {
                        // rows with unreadable columns are skipped
                        continue;
                    }
                    counter = (tempIndex + 61) % 128;
                    put(credential.id, credential);
                    tempIndex = (counter + 7) % 128;
                }
                clear();
            } finally {
                // The cursor is closed even when a read throws.
                rawQuery.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
