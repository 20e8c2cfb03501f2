/*
 * Decodes a tagged binary field format on top of DataInputStream's big-endian primitives. A field
 * is a one-byte type tag followed by its value; tag 12 is a nested list (an unsigned-short count,
 * then that many fields) and tag 13 is an array whose element type is a second tag byte. Every
 * array and list length is an unsigned 16-bit count, so 0 to 65535 elements. readFields and
 * readField recurse into each other for nested lists, and each level rethrows IOException with its
 * own prefix, so a deep failure reports the whole path. The public readers expect one specific tag
 * and prefix failures with the caller's label.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class FieldInputStream extends DataInputStream implements FieldTypes {
    public FieldInputStream(final InputStream in) {
        super(in);
    }

    /**
     * Each element is one byte, so a count of 3 consumes 2 + 3 = 5 bytes.
     */
    private boolean[] readBooleanArray() throws IOException {
        final int count = super.readUnsignedShort();
        final boolean[] result = new boolean[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readBoolean();
        return result;
    }

    private float[] readFloatArray() throws IOException {
        final int count = super.readUnsignedShort();
        final float[] result = new float[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readFloat();
        return result;
    }

    /**
     * Each element is a whole nested list with its own count, read through readFields, so this
     * recurses and one bad element fails the entire array.
     */
    private Vector[] readVectorArray() throws IOException {
        final int count = super.readUnsignedShort();
        final Vector[] result = new Vector[count];
        for (int i = 0; i < count; i++)
            result[i] = readFields(new Vector());
        return result;
    }

    /**
     * A zero count skips readFully and returns an empty array; otherwise readFully blocks until
     * all bytes arrive or throws EOFException if the stream ends first.
     */
    private byte[] readByteArray() throws IOException {
        final int count = super.readUnsignedShort();
        final byte[] result = new byte[count];
        if (0 < count)
            super.readFully(result);
        return result;
    }

    /**
     * Each element is one unsigned byte (0 to 255) wrapped in an IntBox, the same encoding as a
     * single tag-9 field.
     */
    private IntBox[] readTypeArray() throws IOException {
        final int count = super.readUnsignedShort();
        final IntBox[] result = new IntBox[count];
        for (int i = 0; i < count; i++)
            result[i] = new IntBox(super.readUnsignedByte());
        return result;
    }

    private char[] readCharArray() throws IOException {
        final int count = super.readUnsignedShort();
        final char[] result = new char[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readChar();
        return result;
    }

    private double[] readDoubleArray() throws IOException {
        final int count = super.readUnsignedShort();
        final double[] result = new double[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readDouble();
        return result;
    }

    private short[] readShortArray() throws IOException {
        final int count = super.readUnsignedShort();
        final short[] result = new short[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readShort();
        return result;
    }

    /**
     * Each string carries its own two-byte length prefix in modified UTF-8, as readUTF expects, so
     * element sizes vary.
     */
    private String[] readStringArray() throws IOException {
        final int count = super.readUnsignedShort();
        final String[] result = new String[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readUTF();
        return result;
    }

    private long[] readLongArray() throws IOException {
        final int count = super.readUnsignedShort();
        final long[] result = new long[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readLong();
        return result;
    }

    /**
     * Each element is an unsigned short wrapped in an IntKey, matching a single tag-10 field.
     */
    private IntKey[] readRefArray() throws IOException {
        final int count = super.readUnsignedShort();
        final IntKey[] result = new IntKey[count];
        for (int i = 0; i < count; i++)
            result[i] = new IntKey(super.readUnsignedShort());
        return result;
    }

    /**
     * Tag 255, and tag 13 with subtype 255, both mean a plain byte array with no further tag;
     * unknown tags throw, and so does an array of arrays.
     */
    private Object readField() throws IOException {
        final int fieldCode = super.readUnsignedByte();
        try {
            if (fieldCode != 255) {
                // Each field starts with a one-byte type tag.
                switch (fieldCode) {
                    case 1:
                        // Returns the shared Boolean constants instead of allocating.
                        return super.readBoolean() ? Boolean.TRUE : Boolean.FALSE;
                    case 2:
                        return new Byte(super.readByte());
                    case 3:
                        return new Character(super.readChar());
                    case 4:
                        return new Double(super.readDouble());
                    case 5:
                        return new Float(super.readFloat());
                    case 6:
                        return new Integer(super.readInt());
                    case 7:
                        return new Long(super.readLong());
                    case 8:
                        return new Short(super.readShort());
                    case 9:
                        return new IntBox(super.readUnsignedByte());
                    case 10:
                        return new IntKey(super.readUnsignedShort());
                    case 11:
                        return super.readUTF();
                    case 12:
                        return readFields(new Vector());
                    case 13: {
                        final int type = super.readUnsignedByte();
                        if (type != 255) {
                            switch (type) {
                                case 1:
                                    return readBooleanArray();
                                case 2:
                                    return readByteArray();
                                case 3:
                                    return readCharArray();
                                case 4:
                                    return readDoubleArray();
                                case 5:
                                    return readFloatArray();
                                case 6:
                                    return readIntArray();
                                case 7:
                                    return readLongArray();
                                case 8:
                                    return readShortArray();
                                case 9:
                                    return readTypeArray();
                                case 10:
                                    return readRefArray();
                                case 11:
                                    return readStringArray();
                                case 12:
                                    return readVectorArray();
                                case 13:
                                    throw new IOException("Nested arrays not supported yet.");
                                default:
                                    throw new IOException(
                                            "Invalid field type, found type " + fieldCode + ".");
                            }
                        }
                        return readByteArray();
                    }
                    default:
                        throw new IOException(
                                "Invalid field type, found type " + fieldCode + ".");
                }
            }
            return readByteArray();
        } catch (final IOException ioe) {
            // Only tags from 1 to FIELD_NAMES.length get a field name added, taken at index tag
            // minus one; for example, tag 6 hitting end of stream is reported with FIELD_NAMES[5].
            // Tags outside that range rethrow the original exception unchanged.
            if (0 < fieldCode && fieldCode <= FieldTypes.FIELD_NAMES.length) {
                throw new IOException(
                        "Failed to read  " + FieldTypes.FIELD_NAMES[fieldCode - 1]
                                + " field. "
                                + ioe.getMessage());
            } else {
                throw ioe;
            }
        }
    }

    private int[] readIntArray() throws IOException {
        final int count = super.readUnsignedShort();
        final int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = super.readInt();
        return result;
    }

    /**
     * Appends to the vector it is given, so any elements the caller already added stay in front.
     * The error names the 1-based position: a failure in the third field reads "Could not read
     * field 3." followed by the inner message.
     */
    private Vector readFields(final Vector fields) throws IOException {
        final int count = readLabeledCount("Could not read field count.");
        for (int i = 0; i < count; i++)
            try {
                fields.addElement(readField());
            } catch (final IOException ioe) {
                throw new IOException(
                        "Could not read field " + (i + 1) + ". " + ioe.getMessage());
            }
        return fields;
    }

    /**
     * Reads an untagged unsigned short; on failure the message becomes the label, a space and the
     * original message.
     */
    public int readLabeledUnsignedShort(final String label) throws IOException {
        try {
            return super.readUnsignedShort();
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Same as readTaggedBytes, with the caller's label prefixed to any failure.
     */
    public byte[] readLabeledTaggedBytes(final String label) throws IOException {
        try {
            return readTaggedBytes();
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Expects tag 6, the int tag of readField, then four bytes. A wrong tag is thrown inside the
     * try, so it is labeled too: label "Size" gives "Size Expected int."
     */
    public int readLabeledInt(final String label) throws IOException {
        try {
            if (super.readByte() == 6)
                return super.readInt();
            throw new IOException("Expected int.");
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Expects tag 11, then a modified UTF-8 string with its two-byte length.
     */
    public String readLabeledString(final String label) throws IOException {
        try {
            if (super.readByte() == 11)
                return super.readUTF();
            throw new IOException("Expected UTF8 String.");
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Expects tag 10, then two bytes read as 0 to 65535.
     */
    public int readLabeledUnsignedShortTagged(final String label) throws IOException {
        try {
            if (super.readByte() == 10)
                return super.readUnsignedShort();
            throw new IOException("Expected unsigned short.");
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Stores an untagged unsigned short as an Integer at index 0, then appends a counted field
     * list after it. For bytes 00 07 00 02 followed by two fields, the result is [7, field1,
     * field2], one longer than the field count.
     */
    public Vector readVectorWithCount() throws IOException {
        final Vector fields = new Vector();
        fields.addElement(new Integer(super.readUnsignedShort()));
        return readFields(fields);
    }

    /**
     * Expects tag 9, then one byte read as 0 to 255.
     */
    public int readLabeledUnsignedByte(final String label) throws IOException {
        try {
            if (super.readByte() == 9)
                return super.readUnsignedByte();
            throw new IOException("Expected unsigned byte.");
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }

    /**
     * Stricter than readField's tag-13 case: the subtype must be 2, so subtype 255 is rejected
     * here even though both yield a byte array.
     */
    public byte[] readTaggedBytes() throws IOException {
        if (super.readByte() != 13)
            throw new IOException("Expected array.");
        if (super.readByte() != 2)
            throw new IOException("Expected bytes.");
        return readByteArray();
    }

    /**
     * Untagged and unlabeled; failures propagate unchanged.
     */
    public int readUnsignedShortValue() throws IOException {
        return super.readUnsignedShort();
    }

    /**
     * Behaves like readLabeledUnsignedShort, since this final class does not override
     * readUnsignedShort; readFields reads every list count through it.
     */
    public int readLabeledCount(final String label) throws IOException {
        try {
            return readUnsignedShort();
        } catch (final IOException ioe) {
            throw new IOException(label + " " + ioe.getMessage());
        }
    }
}
