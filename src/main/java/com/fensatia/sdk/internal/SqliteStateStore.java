/*
 * Stores a single FingerprintPolicy code in the SQLite table "f" and reads it back, falling back
 * to defaults when the table is empty or the value cannot be decoded. Writes update the existing
 * row or insert the first one. onValueChanged re-encodes the stored value by reading it under one
 * DbUtils translator and writing it under another. isKeyResetRequired compares the stored policy
 * with the policy in the current SDK settings.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mode.Fingerprint;
import mode.Fingerprint.FingerprintPolicy;

import java.util.List;

public final class SqliteStateStore implements ValueChangeListener, SettingsReader {
    private static int seedB;
    private static int seedC = 1;
    /**
     * All reads and writes go through this one database handed in by the caller.
     */
    private final SQLiteDatabase database;

    public SqliteStateStore(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
        // Column a is an INTEGER PRIMARY KEY, so SQLite fills it with the rowid; only the policy
        // blob b is ever written.
        this.database.execSQL("CREATE TABLE IF NOT EXISTS f(a INTEGER PRIMARY KEY, b BLOB NOT NULL)");
    }

    /**
     * Counts every row of "f" to decide between update and insert.
     */
    private boolean hasRows() {
        int i = seedB + 85;
        seedC = i % 128;
        if (i % 2 == 0) {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM f", null);
            rawQuery.getCount();
            rawQuery.close();
            throw null;
        }
        // The cursor is closed before the count is checked.
        Cursor rawQuery2 = this.database.rawQuery("SELECT * FROM f", null);
        int count = rawQuery2.getCount();
        rawQuery2.close();
        if (count != 0) {
            return true;
        }
        int i2 = seedB + 17;
        seedC = i2 % 128;
        if (i2 % 2 != 0) {
            return false;
        }
        throw null;
    }

    /**
     * The fallback is the policy from the current SDK settings, not Fingerprint.DEFAULT_POLICY.
     */
    private static FingerprintPolicy defaultState() {
        int i = seedC + 27;
        seedB = i % 128;
        FingerprintPolicy policy = SdkContext.getInstance().getSettings().getPolicy();
        int i3 = seedB + 51;
        seedC = i3 % 128;
        if (i3 % 2 != 0) {
            return policy;
        }
        int i4 = 16 / 0;
        return policy;
    }

    /**
     * Stores the policy's numeric code through DbUtils.putInt in column b.
     */
    @Override
    public final void apply(FingerprintPolicy policy) {
        ContentValues contentValues = new ContentValues();
        DbUtils.putInt(contentValues, "b", policy.getCode());

        // With rows present, every row is updated, since no where clause is given; otherwise one
        // row is inserted.
        if (hasRows()) {
            int i = seedB + 95;
            seedC = i % 128;
            SQLiteDatabase sQLiteDatabase = this.database;
            sQLiteDatabase.updateWithOnConflict("f", contentValues, null, null, (i % 2 == 0 ? '9' : '1') != '9' ? 5 : 4);
        } else {
            // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE.
            this.database.insertWithOnConflict("f", null, contentValues, 5);
            int i2 = seedB + 73;
            seedC = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 16 / 0;
            }
        }
    }

    /**
     * An empty table yields Fingerprint.DEFAULT_POLICY; only the first row is read.
     */
    @Override
    public final FingerprintPolicy getFingerprintPolicy() {
        FingerprintPolicy policy = Fingerprint.DEFAULT_POLICY;
        Cursor rawQuery = this.database.rawQuery("SELECT * FROM f", null);
        try {
            if (rawQuery.moveToFirst()) {
                try {
                    int i = seedC + 51;
                    seedB = i % 128;
                    // The code in b is read through DbUtils and mapped back with
                    // FingerprintPolicy.fromCode.
                    policy = FingerprintPolicy.fromCode(DbUtils.getInt(rawQuery, "b"));
                    int i3 = seedB + 19;
                    seedC = i3 % 128;
                } catch (StoreException unused) {
                    // A StoreException while reading the code falls back to the settings policy,
                    // not to DEFAULT_POLICY.
                    policy = defaultState();
                }
            }
            return policy;
        } finally {
            // Closed on every path, including an exception from the fallback.
            rawQuery.close();
        }
    }

    /**
     * The list argument is not read; only the two ciphers matter.
     */
    @Override
    public final void onValueChanged(BlockCipher blockCipher, BlockCipher blockCipher2, List<String> list) {
        int i = seedB + 75;
        seedC = i % 128;
        // The stored value is decoded with the first translator, so this must be set before the
        // read.
        DbUtils.setTranslator(blockCipher);
        FingerprintPolicy state = getFingerprintPolicy();
        // The second translator stays set on DbUtils after this method returns, so later reads and
        // writes use it too.
        DbUtils.setTranslator(blockCipher2);
        apply(state);
        int i2 = seedC + 123;
        seedB = i2 % 128;
    }

    /**
     * True when the stored policy differs from the policy in the current settings.
     */
    @Override
    public final boolean isKeyResetRequired() {
        int i = seedC + 35;
        seedB = i % 128;
        if (i % 2 != 0) {
            getFingerprintPolicy();
            SdkContext.getInstance().getSettings().getPolicy();
            int sink = 5 / 0;
        } else if (getFingerprintPolicy() == SdkContext.getInstance().getSettings().getPolicy()) {
            return false;
        }
        int i2 = seedB + 73;
        seedC = i2 % 128;
        if (i2 % 2 != 0) {
            return true;
        }
        throw null;
    }
}
