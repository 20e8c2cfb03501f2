/*
 * Wraps a key as raw bytes, writing them as a two-byte length followed by the bytes and reading
 * them back through ByteIo.readShortArray. isEnabled reports whether any bytes are held, equality
 * compares contents, and toString prints them in hex.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SerializableDerPrivateKey extends Serializable2 {

    protected byte[] keyData;
    public SerializableDerPrivateKey() {
        // Starts empty, so isEnabled is false until readFrom fills it.
        this.keyData = new byte[0];
    }

    public SerializableDerPrivateKey(byte[] bArr) {
        // The array is kept as given, not copied.
        this.keyData = bArr;
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) {
        try {
            byte[] data = this.keyData;
            // writeShort writes the low 16 bits of the length, high byte first.
            dataOutputStream.writeShort(data.length);
            dataOutputStream.write(data);
        } catch (Throwable th) {
            // IOException from the stream leaves through sneakyThrow unchanged, as writeTo
            // declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void readFrom(DataInputStream dataInputStream) {
        this.keyData = ByteIo.readShortArray(dataInputStream);
    }

    @Override
    public final boolean isEnabled() {
        byte[] bArr = this.keyData;
        return bArr != null && bArr.length > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!ByteArrays.isEqual(this.keyData, ((SerializableDerPrivateKey) obj).keyData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int i2 = 0;
        // Each byte is shifted left by its index modulo 4, e.g. bytes 1,1 give 1 + 2 = 3 and a
        // hash of 98.
        for (byte b : this.keyData) {
            i2 += b << (i % 4);
            i++;
        }
        return 95 + i2;
    }

    @Override
    public String toString() {
        return "SerializableDERX509PrivateKey{privateKey=" + HexEncoder.toHex(this.keyData) + '}';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
