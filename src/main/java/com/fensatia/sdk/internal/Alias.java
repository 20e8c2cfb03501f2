/*
 * Keeps an alias as raw bytes and moves it through data streams. writeTo writes a one-byte length
 * and then the bytes, while readFrom replaces the bytes with whatever ByteIo.readByteArray
 * returns. Two aliases are equal only when their runtime classes match and ByteArrays.isEqual
 * accepts their bytes.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Alias implements StreamSerializable {
    protected byte[] data = new byte[0];

    public Alias(){}

    public Alias(String alias){
        // String.getBytes() with no argument encodes with the platform default charset.
        this.data = encodeUtf8(alias);
    }

    public Alias(byte[] alias){
        this.data = alias;
    }

    private static byte[] encodeUtf8(String s) {
        return s.getBytes();
    }

    @Override
    public final void writeTo(DataOutputStream out) {
        try {
            byte[] bytes = data;
            // writeByte keeps only the low eight bits of the length, so the prefix equals the byte
            // count only for arrays of up to 255 bytes.
            out.writeByte(bytes.length);
            out.write(bytes);
        } catch (Throwable e) {
            // Any checked IOException from the stream is rethrown unchanged, even though writeTo
            // declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void readFrom(DataInputStream in) {
        data = ByteIo.readByteArray(in);
    }

    public final boolean hasData() {
        return  data != null && data.length > 0;
    }

    @Override
    public boolean equals(Object o){
        if (o == null)
            return false;

        if (getClass() != (o.getClass()))
            return false;

        Alias targetAlias = (Alias) o;
        return ByteArrays.isEqual(data, targetAlias.data);
    }

    @Override
    public int hashCode(){
        int sum = 0;
        byte[] bytes = data;
        // Each byte is shifted left by its index mod 4, so by 0 to 3 bits. For example, bytes {1,
        // 1} sum to 1 + 2 = 3, and the method returns 332; equal arrays always give equal sums.
        for (int n = 0; n < bytes.length; n++)
            sum += bytes[n] << n%4;
        return 329 + sum;
    }

    @Override
    public String toString(){
        // The bytes are decoded with the platform default charset.
        return "Alias{alias="+ new String(data) +'}';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
