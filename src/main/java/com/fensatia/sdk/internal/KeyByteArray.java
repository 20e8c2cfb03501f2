/*
 * Stores a byte array and reads and writes it as a two-byte length prefix followed by the raw
 * bytes. Equality compares the arrays by content, and the hash is derived from each byte. An
 * instance is reported as enabled only when its array is non-null and non-empty. A new instance
 * starts with the given array, or with an empty one when the no-argument constructor is used.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class KeyByteArray extends Serializable2 {
    protected byte[] bytes;

    public KeyByteArray(byte[] bArr) {
        this.bytes = bArr;
    }

    public KeyByteArray() {
        this.bytes = new byte[0];
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) {
        try {
            byte[] bArr = this.bytes;
            // writeShort keeps only the low 16 bits of the length, so the prefix describes arrays
            // of up to 65535 bytes.
            dataOutputStream.writeShort(bArr.length);
            dataOutputStream.write(bArr);
        } catch (Throwable thrown) {
            // Any failure from the stream, including a checked IOException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void readFrom(DataInputStream dataInputStream) {
        this.bytes = ByteIo.readShortArray(dataInputStream);
    }

    @Override
    public final boolean isEnabled() {
        boolean z = false;
        // A null array and a zero-length array both give false.
        if (this.bytes != null && this.bytes.length > 0) {
            z = true;
        }
        return z;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public boolean equals(Object obj) {
        // Each check maps a condition to 0 or 1 and returns false when the flag shows a null
        // argument, a different runtime class or unequal bytes.
        if ((obj == null ? 0 : 1) == 0) {
            return false;
        }
        if ((getClass() != obj.getClass() ? 0 : 1) == 0) {
            return false;
        }
        if ((ByteArrays.isEqual(this.bytes, ((KeyByteArray) obj).bytes) ? 0 : 1) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        byte[] bArr = this.bytes;
        int i = 0;
        for (int i2 = 0; i2 < bArr.length; i2++) {
            // Each byte is added with its sign, shifted left by its index mod 4. Example: {1, 2}
            // gives (1<<0) + (2<<1) = 5, so the hash is 586.
            i += bArr[i2] << (i2 % 4);
        }
        return 581 + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("KeyByteArray{bytes=").append(HexEncoder.encode(this.bytes)).append('}').toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
