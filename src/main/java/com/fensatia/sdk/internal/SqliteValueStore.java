package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one message frame per key in table d. Column a is the row id, b the encoded key (unique),
 * c the frame, encrypted with the database translator.
 */
public final class SqliteValueStore implements DataReader, ValueChangeListener {
    private final SQLiteDatabase database;

    public SqliteValueStore(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS d(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL)");
    }

    /**
     * A key with nothing stored gives an empty frame, whose payload and mac are null.
     */
    @Override
    public final MessageFrame readFrame(String forKey) {
        MessageFrame frame = find(forKey);
        return frame != null ? frame : new MessageFrame();
    }

    /**
     * Drops what is stored under the key.
     */
    @Override
    public final void readKey(String keyLabel) {
        database.delete("d", "b = ?", new String[]{DbUtils.encodeName(keyLabel)});
    }

    /**
     * Null when nothing is stored under the label.
     */
    @Override
    public final StoredValue readValue(String valueLabel) {
        MessageFrame frame = find(valueLabel);
        return frame != null ? new StoredFrame(frame) : null;
    }

    @Override
    public final void writeFrame(String forKey, MessageFrame frame) {
        ContentValues values = new ContentValues();
        DbUtils.putEncodedString(values, "b", forKey);
        DbUtils.putBytes(values, "c", encode(frame));
        // CONFLICT_REPLACE: a later frame for the same key replaces the earlier one.
        database.insertWithOnConflict("d", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Reads the frames of the given keys with the first cipher and writes them back with the second. */
    @Override
    public final void onValueChanged(BlockCipher from, BlockCipher to, List<String> keys) {
        DbUtils.setTranslator(from);
        Map<String, MessageFrame> frames = new HashMap<>();
        for (String key : keys) {
            MessageFrame frame = find(key);
            if (frame != null) {
                frames.put(key, frame);
            }
        }
        DbUtils.setTranslator(to);
        for (Map.Entry<String, MessageFrame> entry : frames.entrySet()) {
            writeFrame(entry.getKey(), entry.getValue());
        }
    }

    private MessageFrame find(String key) {
        Cursor cursor = database.query("d", new String[]{"c"}, "b = ?", new String[]{DbUtils.encodeName(key)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return decode(DbUtils.getBytes(cursor, "c"));
        } finally {
            cursor.close();
        }
    }

    private static byte[] encode(MessageFrame frame) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeByte(frame.kind);
            out.writeInt(frame.version);
            out.writeInt(frame.flags);
            out.writeLong(frame.timestamp);
            out.writeLong(frame.sequence);
            out.writeLong(frame.expiry);
            out.writeInt(frame.length);
            writeString(out, frame.label);
            writeBytes(out, frame.payload);
            writeBytes(out, frame.mac);
            out.writeBoolean(frame.encrypted);
            out.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private static MessageFrame decode(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            MessageFrame frame = new MessageFrame();
            frame.kind = in.readByte();
            frame.version = in.readInt();
            frame.flags = in.readInt();
            frame.timestamp = in.readLong();
            frame.sequence = in.readLong();
            frame.expiry = in.readLong();
            frame.length = in.readInt();
            frame.label = readString(in);
            frame.payload = readBytes(in);
            frame.mac = readBytes(in);
            frame.encrypted = in.readBoolean();
            return frame;
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
        out.writeInt(value != null ? value.length : -1);
        if (value != null) {
            out.write(value);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] value = new byte[length];
        in.readFully(value);
        return value;
    }

    /** A stored frame handed out as a StoredValue. */
    static final class StoredFrame implements StoredValue {
        final MessageFrame frame;

        StoredFrame(MessageFrame frame) {
            this.frame = frame;
        }
    }
}
