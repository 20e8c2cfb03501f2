/*
 * Writes values in a tagged binary layout on top of DataOutputStream's big-endian primitives.
 * writeObject picks a one-byte type tag from the runtime type and follows it with the value.
 * Arrays get tag 13, then the element tag, then an unsigned 16-bit count. Vectors get tag 12, then
 * a count, then each element written recursively through writeObject. Collection lengths are
 * checked against 65535 before their count is written, and the public methods emit single tagged
 * values or bare shorts directly.
 */
package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class FieldOutputStream extends DataOutputStream implements FieldTypes {
   /**
    * One shared instance is thrown for every oversized collection, so its stack trace is the one
    * captured when the class was initialised, not at the failing write.
    */
   private static final UnsupportedEncodingException SIZE_EXCEEDED = new UnsupportedEncodingException("Size exceed 2 bytes.");

   private void writeBooleanArray(boolean[] values) throws IOException {
      // Counts go out through writeShort, which keeps only the low 16 bits, so a larger length
      // would wrap; the check throws before any element is written, though header bytes written by
      // the tagged caller are already in the stream.
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeBoolean(values[i]);
         }

      }
   }

   /**
    * Elements carry no tag of their own because the caller's header names the element type once;
    * writeByte keeps only the low 8 bits of each value.
    */
   private void writeByteEnumArray(IntBox[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeByte(values[i].value);
         }

      }
   }

   private void writeCharArray(char[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeChar(values[i]);
         }

      }
   }

   private void writeDoubleArray(double[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeDouble(values[i]);
         }

      }
   }

   private void writeFloatArray(float[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeFloat(values[i]);
         }

      }
   }

   private void writeIntArray(int[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeInt(values[i]);
         }

      }
   }

   private void writeLongArray(long[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeLong(values[i]);
         }

      }
   }

   private void writeShortArray(short[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeShort(values[i]);
         }

      }
   }

   /**
    * Same layout as the byte variant, but each key's value is written as two bytes, the low 16
    * bits of the int.
    */
   private void writeShortEnumArray(IntKey[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeShort(values[i].value);
         }

      }
   }

   /**
    * Each string goes out in modified UTF-8 with its own two-byte length; writeUTF throws
    * UTFDataFormatException if the encoding passes 65535 bytes, and NullPointerException for a
    * null element.
    */
   private void writeStringArray(String[] values) throws IOException {
      if (values.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(values.length);

         for(int i = 0; i < values.length; ++i) {
            super.writeUTF(values[i]);
         }

      }
   }

   /**
    * The array header is tag 13 followed by the element tag, here 1, so {true, false} becomes 13,
    * 1, 0x0002, 1, 0, six bytes in all.
    */
   private void writeTaggedBooleanArray(boolean[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(1);
      this.writeBooleanArray(values);
   }

   private void writeTaggedByteEnumArray(IntBox[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(9);
      this.writeByteEnumArray(values);
   }

   private void writeTaggedCharArray(char[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(3);
      this.writeCharArray(values);
   }

   private void writeTaggedDoubleArray(double[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(4);
      this.writeDoubleArray(values);
   }

   private void writeTaggedFloatArray(float[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(5);
      this.writeFloatArray(values);
   }

   private void writeTaggedIntArray(int[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(6);
      this.writeIntArray(values);
   }

   private void writeTaggedLongArray(long[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(7);
      this.writeLongArray(values);
   }

   private void writeTaggedShortArray(short[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(8);
      this.writeShortArray(values);
   }

   private void writeTaggedShortEnumArray(IntKey[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(10);
      this.writeShortEnumArray(values);
   }

   private void writeTaggedStringArray(String[] values) throws IOException {
      super.writeByte(13);
      super.writeByte(11);
      this.writeStringArray(values);
   }

   /**
    * A standalone vector gets tag 12 before its count; inside a vector array, the 13, 12 header
    * already names the type, so writeVector leaves this tag out.
    */
   private void writeTaggedVector(Vector vector) throws IOException {
      super.writeByte(12);
      this.writeVectorElements(vector, 0);
   }

   /**
    * Unlike writeVectorElements, this refuses a null entry and reports its index instead of
    * writing it as an empty vector; entries before it are already written.
    */
   private void writeTaggedVectorArray(Vector[] vectors) throws IOException {
      super.writeByte(13);
      super.writeByte(12);
      if (vectors.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(vectors.length);

         for(int i = 0; i < vectors.length; ++i) {
            Vector vector = vectors[i];
            if (vector == null) {
               StringBuilder message = new StringBuilder("Item at index ");
               message.append(i);
               message.append(" is null.");
               throw new NullPointerException(message.toString());
            }

            this.writeVector(vector);
         }

      }
   }

   private void writeVector(Vector vector) throws IOException {
      this.writeVectorElements(vector, 0);
   }

   /**
    * Writes size minus start elements, beginning at index start, each through writeObject so that
    * nested values carry their own tags; a null vector becomes a bare count of zero. For size 5
    * and start 1, the count is 4 and elements 1 to 4 are written.
    */
   private void writeVectorElements(Vector vector, int start) throws IOException {
      if (vector != null) {
         int count = vector.size() - start;
         if (count > '\uffff') {
            throw SIZE_EXCEEDED;
         }

         super.writeShort(count);

         for(int i = start; i < start + count; ++i) {
            this.writeObject(vector.elementAt(i));
         }
      } else {
         super.writeShort(0);
      }

   }

   /**
    * Type tags are 1 boolean, 2 byte, 3 char, 4 double, 5 float, 6 int, 7 long, 8 short, 9 IntBox
    * as one byte, 10 IntKey as two bytes, 11 string and 12 vector; 13 marks any array and is
    * followed by the element's tag. Null has no tag, so it is refused.
    */
   private void writeObject(Object value) throws IOException {
      if (value == null) {
         throw new NullPointerException("Object is null, cannot determine type.");
      } else {
         // Boxed primitives are unboxed and written at DataOutputStream's fixed widths: one byte
         // for boolean and byte, two for char and short, four for int and float, eight for long
         // and double.
         if (value instanceof Boolean) {
            boolean booleanValue = (Boolean)value;
            super.writeByte(1);
            super.writeBoolean(booleanValue);
         } else if (value instanceof IntBox) {
            IntBox box = (IntBox)value;
            super.writeByte(9);
            super.writeByte(box.value);
         } else if (value instanceof Byte) {
            byte byteValue = (Byte)value;
            super.writeByte(2);
            super.writeByte(byteValue);
         } else if (value instanceof Character) {
            char charValue = (Character)value;
            super.writeByte(3);
            super.writeChar(charValue);
         } else if (value instanceof Double) {
            double doubleValue = (Double)value;
            super.writeByte(4);
            super.writeDouble(doubleValue);
         } else if (value instanceof Float) {
            float floatValue = (Float)value;
            super.writeByte(5);
            super.writeFloat(floatValue);
         } else if (value instanceof Integer) {
            int intValue = (Integer)value;
            super.writeByte(6);
            super.writeInt(intValue);
         } else if (value instanceof Long) {
            long longValue = (Long)value;
            super.writeByte(7);
            super.writeLong(longValue);
         } else if (value instanceof IntKey) {
            IntKey key = (IntKey)value;
            super.writeByte(10);
            super.writeShort(key.value);
         } else if (value instanceof Short) {
            short shortValue = (Short)value;
            super.writeByte(8);
            super.writeShort(shortValue);
         } else if (value instanceof String) {
            String text = (String)value;
            super.writeByte(11);
            super.writeUTF(text);
         } else if (value instanceof Vector) {
            this.writeTaggedVector((Vector)value);
         } else if (value instanceof boolean[]) {
            this.writeTaggedBooleanArray((boolean[])value);
         } else if (value instanceof byte[]) {
            // Raw bytes are copied unchanged after the 13, 2 header and the count; an empty array
            // writes only the header and a zero count.
            byte[] bytes = (byte[])value;
            super.writeByte(13);
            super.writeByte(2);
            if (bytes.length > '\uffff') {
               throw SIZE_EXCEEDED;
            }

            super.writeShort(bytes.length);
            if (bytes.length > 0) {
               super.write(bytes);
            }
         } else if (value instanceof char[]) {
            this.writeTaggedCharArray((char[])value);
         } else if (value instanceof double[]) {
            this.writeTaggedDoubleArray((double[])value);
         } else if (value instanceof float[]) {
            this.writeTaggedFloatArray((float[])value);
         } else if (value instanceof int[]) {
            this.writeTaggedIntArray((int[])value);
         } else if (value instanceof long[]) {
            this.writeTaggedLongArray((long[])value);
         } else if (value instanceof short[]) {
            this.writeTaggedShortArray((short[])value);
         } else if (value instanceof IntBox[]) {
            this.writeTaggedByteEnumArray((IntBox[])value);
         } else if (value instanceof IntKey[]) {
            this.writeTaggedShortEnumArray((IntKey[])value);
         } else if (value instanceof String[]) {
            this.writeTaggedStringArray((String[])value);
         } else {
            // Any other type, such as Object[], ends with an IOException before any byte of it is
            // written.
            if (!(value instanceof Vector[])) {
               throw new IOException("Unsupported type.");
            }

            this.writeTaggedVectorArray((Vector[])value);
         }

      }
   }

   public FieldOutputStream(OutputStream stream) {
      super(stream);
   }

   public final void writeShortValue(int value) throws IOException {
      super.writeShort(value);
   }

   /**
    * Tag 9, then the low 8 bits of value, the same layout writeObject gives an IntBox.
    */
   public final void writeTaggedByte(int value) throws IOException {
      super.writeByte(9);
      super.writeByte(value);
   }

   /**
    * Same layout that writeObject uses for byte[]; the length check runs after the two header
    * bytes are already written.
    */
   public final void writeTaggedBytes(byte[] bytes) throws IOException {
      super.writeByte(13);
      super.writeByte(2);
      if (bytes.length > '\uffff') {
         throw SIZE_EXCEEDED;
      } else {
         super.writeShort(bytes.length);
         if (bytes.length > 0) {
            super.write(bytes);
         }

      }
   }

   public final void writeTaggedInt(int value) throws IOException {
      super.writeByte(6);
      super.writeInt(value);
   }

   public final void writeTaggedShort(int value) throws IOException {
      super.writeShort(value);
   }

   public final void writeTaggedShortEnum(int value) throws IOException {
      super.writeByte(10);
      super.writeShort(value);
   }

   public final void writeTaggedString(String value) throws IOException {
      super.writeByte(11);
      super.writeUTF(value);
   }

   /**
    * Element 0 must be an Integer, and its value is written as a short; a second short then counts
    * the remaining elements, each of which follows with its own tag. For [3, "a", 5] the output is
    * 0x0003, 0x0002, then 11 with "a" and 6 with 5. An empty vector fails at elementAt.
    */
   public final void writeTaggedVectorWithCount(Vector vector) throws IOException {
      super.writeShort((Integer)vector.elementAt(0));
      this.writeVectorElements(vector, 1);
   }
}
