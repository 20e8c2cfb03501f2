/*
 * Keeps pin data per URL in an SQLite table named c. Column b holds the encoded URL and is unique,
 * c holds the version, and d holds the fingerprint map as a JSON object of string arrays. store
 * writes or replaces a row, load and loadFingerprints read the two halves back, and remove deletes
 * it. onValueChanged rewrites the listed URLs when the DbUtils translator changes from one key to
 * another. Static counters are shared by all instances and stepped by most methods.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SqliteCacheStore implements ValueChangeListener, PreferenceStore2 {

    private static int opIndex;
    private static int opCount = 1;

    private final SQLiteDatabase database;

    public SqliteCacheStore(SQLiteDatabase database) {
        this.database = database;
        // INTEGER PRIMARY KEY makes a an alias of the row id, and the UNIQUE constraint on b lets
        // store replace rows by URL.
        database.execSQL("CREATE TABLE IF NOT EXISTS c(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB NOT NULL)");
    }

    @Override
    public final void store(String url, String version, Map<String, Set<String>> fingerprint) {
        int count = opIndex + 47;
        opCount = count % 128;
        // Parity check on the shared counters.
        if (count % 2 == 0) {
            throw null;
        }
        // A null map stores nothing, so any existing row for the URL is kept.
        if (fingerprint != null) {
            String fingerprintString = serializeFingerprintMap(fingerprint);
            ContentValues cv = new ContentValues();
            // Reads and deletes look rows up with DbUtils.encodeName(url), so they find a row only
            // if that matches what putEncodedString stored.
            DbUtils.putEncodedString(cv, "b", url);
            DbUtils.putRawString(cv, "c", version);
            DbUtils.putRawString(cv, "d", fingerprintString);
            // CONFLICT_REPLACE deletes any row with the same b before inserting, so a second store
            // for a URL overwrites version and fingerprints together.
            this.database.insertWithOnConflict("c", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            int count2 = opCount + 29;
            opIndex = count2 % 128;
        }
    }

    @Override
    public final String load(String url) {
        int count = opIndex + 91;
        opCount = count % 128;
        Cursor c = this.database.rawQuery("SELECT * FROM c WHERE b = ?", new String[]{DbUtils.encodeName(url)});
        try {
            String str = "";
            // An unknown URL gives an empty string rather than null.
            if (c.moveToFirst()) {
                int count2 = opIndex + 17;
                opCount = count2 % 128;
                str = DbUtils.getUtf8String(c, "c");
            }
            return str;
        } finally {
            c.close();
        }
    }

    @Override
    public final void remove(String url) {
        int count = opCount + 11;
        opIndex = count % 128;
        // Deleting an absent URL changes nothing and does not fail.
        this.database.delete("c", "b = ?", new String[]{DbUtils.encodeName(url)});
        int count2 = opIndex + 115;
        opCount = count2 % 128;
    }

    @Override
    public final void onValueChanged(BlockCipher oldKey, BlockCipher newKey, List<String> urls) {
        // Every row is read under the old translator before any is written under the new one,
        // because store encodes with whichever translator is current. The new translator stays set
        // afterwards.
        DbUtils.setTranslator(oldKey);
        Map<String, PinData> map = new HashMap<String, PinData>();
        int count = opIndex + 33;
        opCount = count % 128;
        for (String url : urls) {
            PinData pin = new PinData();
            // A URL with no row comes back as version "" with an empty map, and is then written as
            // a new row.
            pin.version = load(url);
            pin.fingerprint = loadFingerprints(url);
            // Duplicate URLs in the list collapse to one map entry.
            map.put(url, pin);
            int count2 = opIndex + 7;
            opCount = count2 % 128;
        }
        DbUtils.setTranslator(newKey);
        for (Map.Entry<String, PinData> entry : map.entrySet()) {
            PinData pin = entry.getValue();
            store(entry.getKey(), pin.version, pin.fingerprint);
        }
        int count3 = opIndex + 11;
        opCount = count3 % 128;
        // Parity check on the shared counters.
        if (count3 % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public final Map<String, Set<String>> loadFingerprints(String url) {
        Map<String, Set<String>> result = new HashMap<String, Set<String>>();
        Cursor c = this.database.rawQuery("SELECT * FROM c WHERE b = ?", new String[]{DbUtils.encodeName(url)});
        try {
            // With no row, the method returns the empty map created above.
            if (c.moveToFirst()) {
                int count = opIndex + 23;
                opCount = count % 128;
                String fingerprintString = DbUtils.getUtf8String(c, "d");
                result = parseFingerprintMap(fingerprintString);
                int count2 = opCount + 109;
                opIndex = count2 % 128;
            }
        } finally {
            c.close();
        }
        int count3 = opCount + 97;
        opIndex = count3 % 128;
        return result;
    }

    /**
     * Turns {"h":["x","y"]} into h mapped to {x, y}. Malformed JSON or a non-array value discards
     * everything and yields an empty map.
     */
    private static Map<String, Set<String>> parseFingerprintMap(String json) {
        try {
            Map<String, Set<String>> fingerprint = new HashMap<String, Set<String>>();
            JSONObject object = new JSONObject(json);
            Iterator<String> keyIt = object.keys();
            int count = opIndex + 29;
            opCount = count % 128;
            while (keyIt.hasNext()) {
                int count2 = opCount + 125;
                opIndex = count2 % 128;
                String key = keyIt.next();
                fingerprint.put(key, toStringSet(object.getJSONArray(key)));
                // Parity check on the shared counters.
                if (count2 % 2 != 0) {
                    throw null;
                }
            }
            return fingerprint;
        } catch (JSONException e) {
            return new HashMap<String, Set<String>>();
        }
    }

    private static Set<String> toStringSet(JSONArray array) {
        int length = array.length();
        // Duplicate strings collapse, so the set can be smaller than the array.
        Set<String> values = new HashSet<String>(length);
        for (int i = 0; i < length; i++) {
            int count = opIndex + 57;
            opCount = count % 128;
            try {
                values.add(array.getString(i));
            } catch (JSONException e) {
                // entries that cannot be read are skipped
            }
            int count2 = opIndex + 97;
            opCount = count2 % 128;
        }
        return values;
    }

    /**
     * Inverse of parseFingerprintMap: h mapped to {x} becomes {"h":["x"]}, with array order
     * following the set's iteration order.
     */
    private static String serializeFingerprintMap(Map<String, Set<String>> fingerprint) {
        try {
            JSONObject root = new JSONObject();
            for (String key : fingerprint.keySet()) {
                JSONArray nodeArray = new JSONArray();
                Iterator<String> strIt = fingerprint.get(key).iterator();
                while (strIt.hasNext()) {
                    int count = opIndex + 119;
                    opCount = count % 128;
                    nodeArray.put(strIt.next());
                    // Parity check on the shared counters.
                    if (count % 2 == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    int count2 = opCount + 115;
                    opIndex = count2 % 128;
                }
                root.put(key, nodeArray);
            }
            return root.toString();
        } catch (JSONException e) {
            // An empty string stored here parses back as an empty map in loadFingerprints.
            return "";
        }
    }
}
