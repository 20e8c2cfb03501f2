/*
 * Persists typed values in SQLite rows by turning each into bytes, passing them through a shared
 * BlockCipher and storing the result as a blob; the matching get methods read the blob, decrypt it
 * with the same cipher and rebuild the value. Ints and longs are written big-endian, booleans and
 * bytes as a single byte, and raw strings as default-charset bytes. The name and encoded-string
 * helpers skip the cipher and use Base642 text instead. The translator is static state for the
 * whole process, so set it before any row is written or read, and read rows with the cipher that
 * wrote them.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores column values as translator-encoded blobs. readIndex and writeIndex only steer opaque branches.
 */
public final class DbUtils {
    private static int readIndex = 0;
    private static int writeIndex = 1;
    /**
     * Cipher behind every blob write and read here; it stays a NullBlockCipher until setTranslator
     * replaces it.
     */
    private static BlockCipher translator = new NullBlockCipher(new byte[]{});

    static {
        int i = readIndex + 103;
        writeIndex = i % 128;
    }

    /**
     * Swaps the cipher for all later reads and writes; blobs already stored are decoded by
     * whichever translator is current when they are read, not by the one that wrote them.
     */
    public static void setTranslator(BlockCipher cipher) {
        int index = writeIndex;
        int i = index + 35;
        readIndex = i % 128;
        translator = cipher;
        if (i % 2 != 0) {
            int i2 = 88 / 0;
        }
        index += 65;
        readIndex = index % 128;
    }

    public static BlockCipher getTranslator() {
        int i = readIndex + 119;
        writeIndex = i % 128;
        boolean even = i % 2 == 0;
        BlockCipher blockCipher = translator;
        if (even) {
            Object[] array = null;
            int length = array.length;
        }
        return blockCipher;
    }

    /**
     * Opens or creates the private app database libFensatia (mode 0) and runs VACUUM on every
     * successful open, rebuilding the file to reclaim free pages; a null database is returned as
     * is.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = context.openOrCreateDatabase("libFensatia", 0, null);
        if (database != null) {
            int i = writeIndex + 55;
            readIndex = i % 128;
            database.execSQL("VACUUM");
            if (i % 2 != 0) {
                Object[] array = null;
                int length = array.length;
            }
            int i2 = writeIndex + 19;
            readIndex = i2 % 128;
        }
        return database;
    }

    public static boolean hasColumn(SQLiteDatabase database, String table, String column) {
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            // Stops at the first exact, case-sensitive name match; the finally block closes the
            // cursor on that early return as well as after a full scan.
            while (cursor.moveToNext()) {
                int i = readIndex + 53;
                writeIndex = i % 128;
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    int i2 = writeIndex + 113;
                    readIndex = i2 % 128;
                    return true;
                }
            }
            int i3 = readIndex + 121;
            writeIndex = i3 % 128;
            int i4 = readIndex + 125;
            writeIndex = i4 % 128;
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Produces Base642 text from the default-charset bytes of value without touching the
     * translator; both arms of the ternary make the same call.
     */
    public static String encodeName(String value) {
        int i = readIndex + 23;
        writeIndex = i % 128;
        boolean even = i % 2 == 0;
        byte[] bytes = value.getBytes();
        String encode = even ? Base642.encode(bytes, 0) : Base642.encode(bytes, 0);
        int i2 = readIndex + 15;
        writeIndex = i2 % 128;
        boolean even2 = i2 % 2 == 0;
        if (even2) {
            Object[] array = null;
            int length = array.length;
        }
        return encode;
    }

    /**
     * Stored as a one-byte array holding 1 or 0, encrypted like any putBytes value; getBoolean
     * reads any nonzero first byte as true.
     */
    public static void putBoolean(ContentValues contentValues, String key, boolean value) {
        int flag = 1;
        byte[] bytes = new byte[1];
        if (!value) {
            int i = readIndex + 19;
            writeIndex = i % 128;
            flag = 0;
        } else {
            int i = writeIndex + 11;
            readIndex = i % 128;
            if (i % 2 != 0) {
                flag = 0;
            }
        }
        bytes[0] = (byte) flag;
        putBytes(contentValues, key, bytes);
    }

    /**
     * Wraps the single byte in an array so it takes the same encrypted blob path as putBytes;
     * getByte reads it back.
     */
    public static void putByte(ContentValues contentValues, String key, byte value) {
        int i = readIndex + 103;
        writeIndex = i % 128;
        if (i % 2 != 0) {
            putBytes(contentValues, key, new byte[]{value});
        } else {
            byte[] bytes = new byte[0];
            bytes[1] = value;
            putBytes(contentValues, key, bytes);
        }
    }

    public static void putInt(ContentValues contentValues, String key, int value) {
        int i2 = readIndex + 117;
        writeIndex = i2 % 128;
        // Big-endian: 0x01020304 becomes {1, 2, 3, 4}; each unsigned shift moves one slice down
        // and the byte cast keeps only its low eight bits.
        putBytes(contentValues, key, new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
        int i3 = writeIndex + 53;
        readIndex = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 21 / 0;
        }
    }

    public static void putLong(ContentValues contentValues, String key, long value) {
        int i = writeIndex + 111;
        readIndex = i % 128;
        int i2 = i % 2;
        // Eight bytes, most significant first, in the same pattern as putInt; getLong rebuilds
        // them in the same order.
        putBytes(contentValues, key, new byte[]{(byte) ((int) (value >>> 56)), (byte) ((int) (value >>> 48)), (byte) ((int) (value >>> 40)), (byte) ((int) (value >>> 32)), (byte) ((int) (value >>> 24)), (byte) ((int) (value >>> 16)), (byte) ((int) (value >>> 8)), (byte) ((int) value)});
        int i3 = readIndex + 25;
        writeIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * The boolean, byte, int, long and raw-string puts all end here: the bytes are encrypted by
     * the translator and stored as a blob under key, and a cipher failure surfaces as
     * StoreException.
     */
    public static void putBytes(ContentValues contentValues, String key, byte[] bytes) {
        int i = readIndex + 65;
        writeIndex = i % 128;
        boolean odd = !(i % 2 == 0);
        byte[] encryptBytes = encryptBytes(bytes);
        if (odd) {
            contentValues.put(key, encryptBytes);
            return;
        }
        contentValues.put(key, encryptBytes);
        Object[] array = null;
        int length = array.length;
    }

    public static void putRawString(ContentValues contentValues, String key, String value) {
        int i = writeIndex + 17;
        readIndex = i % 128;
        int i2 = i % 2;
        // Encodes with the platform default charset; getUtf8String decodes with the same default,
        // so the pair round-trips only while that default is unchanged.
        putBytes(contentValues, key, value.getBytes());
        int i3 = readIndex + 67;
        writeIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void putEncodedString(ContentValues contentValues, String key, String value) {
        int i = readIndex + 17;
        writeIndex = i % 128;
        // Stored as plain Base642 text, not encrypted and not a blob; getString reads it back.
        contentValues.put(key, Base642.encode(value.getBytes(), 0));
        int i2 = writeIndex + 75;
        readIndex = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] array = null;
            int length = array.length;
        }
    }

    public static byte getByte(Cursor cursor, String column) {
        int i = writeIndex + 91;
        readIndex = i % 128;
        boolean odd = i % 2 != 0;
        byte[] bytes = getBytes(cursor, column);
        byte b = odd ? bytes[1] : bytes[0];
        int i2 = readIndex + 73;
        writeIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return b;
        }
        Object[] array = null;
        int length = array.length;
        return b;
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        int i = readIndex + 99;
        writeIndex = i % 128;
        // Any nonzero first byte counts as true, so the 1 and 0 written by putBoolean read back as
        // true and false.
        if (getBytes(cursor, column)[0] != 0) {
            return true;
        }
        int i2 = readIndex + 19;
        writeIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return false;
        }
        int i3 = 23 / 0;
        return false;
    }

    public static int getInt(Cursor cursor, String column) {
        int i = writeIndex + 9;
        readIndex = i % 128;
        int i2 = i % 2;
        byte[] bytes = getBytes(cursor, column);
        if (i2 != 0) {
            byte b = bytes[1];
            byte b2 = bytes[3];
            return ((b << 55) * ((b ^ 14972) >> 119)) % ((b2 | 32298) % 19) / (b2 & 6301);
        }
        // Undoes putInt: the top byte is shifted unmasked so its sign becomes the int's sign,
        // while the lower bytes are masked with 255 to stop sign extension; {0xFF, 0xFF, 0xFF,
        // 0xFE} gives -2.
        return ((bytes[1] & 255) << 16) + (bytes[0] << 24) + ((bytes[2] & 255) << 8) + (bytes[3] & 255);
    }

    public static long getLong(Cursor cursor, String column) {
        int i = readIndex + 17;
        writeIndex = i % 128;
        byte[] bytes = getBytes(cursor, column);
        // Same scheme over eight bytes: bytes[0] is sign-extended, but the 56-bit shift leaves
        // only its own bits at the top, and the other seven are masked to 0..255 before shifting.
        long j = (((long) bytes[0]) << 56) + ((((long) bytes[1]) & 255) << 48) + ((((long) bytes[2]) & 255) << 40) + ((((long) bytes[3]) & 255) << 32) + ((((long) bytes[4]) & 255) << 24) + ((((long) bytes[5]) & 255) << 16) + ((((long) bytes[6]) & 255) << 8) + (((long) bytes[7]) & 255);
        int i2 = writeIndex + 69;
        readIndex = i2 % 128;
        return j;
    }

    public static byte[] getBytes(Cursor cursor, String column) {
        int i = readIndex + 123;
        writeIndex = i % 128;
        boolean even = i % 2 == 0;
        // The column is found by name, so the cursor's projection must include it; the blob is
        // then decoded by the current translator.
        byte[] blob = cursor.getBlob(cursor.getColumnIndex(column));
        if (even) {
            decryptBytes(blob);
            Object[] array = null;
            int length = array.length;
        }
        byte[] decryptBytes = decryptBytes(blob);
        int i2 = readIndex + 81;
        writeIndex = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 55 / 0;
        }
        return decryptBytes;
    }

    public static String getString(Cursor cursor, String column) {
        // Reads the column as text, decodes it with Base642 flag 0 and builds a String from the
        // default charset, undoing putEncodedString.
        String value = new String(Base642.decode(cursor.getString(cursor.getColumnIndex(column)), 0));
        int i = readIndex + 115;
        writeIndex = i % 128;
        if (i % 2 == 0) {
            int i2 = 37 / 0;
            return value;
        }
        return value;
    }

    public static String getUtf8String(Cursor cursor, String column) {
        // Builds the string with the platform default charset, the same charset putRawString used
        // to produce the stored bytes.
        String value = new String(getBytes(cursor, column));
        int i = writeIndex + 29;
        readIndex = i % 128;
        int i2 = i % 2;
        return value;
    }

    /**
     * Synchronized on the class, so two encrypt or decrypt calls here never run the shared
     * translator at once; any exception it throws is rethrown as StoreException carrying its text.
     */
    private static synchronized byte[] encryptBytes(byte[] bytes) {
        int i = writeIndex + 57;
        readIndex = i % 128;
        byte[] encrypted;
        try {
            encrypted = translator.encrypt(bytes);
        } catch (Exception e) {
            throw new StoreException("Translator encoding error: " + e.toString());
        }
        int i2 = writeIndex + 35;
        readIndex = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] array = null;
            int length = array.length;
        }
        return encrypted;
    }

    /**
     * Inverse of encryptBytes under the same class lock; failures become StoreException with the
     * decoding message.
     */
    private static synchronized byte[] decryptBytes(byte[] bytes) {
        int i = readIndex + 105;
        writeIndex = i % 128;
        byte[] decrypted;
        try {
            decrypted = translator.decrypt(bytes);
        } catch (Exception e) {
            throw new StoreException("Translator decoding error: " + e.toString());
        }
        int i2 = writeIndex + 49;
        readIndex = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] array = null;
            int length = array.length;
        }
        return decrypted;
    }
}
