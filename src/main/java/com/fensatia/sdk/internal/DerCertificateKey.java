package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A DER X.509 certificate kept as a key store value, written as a 16-bit length followed by the
 * bytes.
 */
public class DerCertificateKey extends Serializable2 {
    protected byte[] data;

    public DerCertificateKey() {
        this.data = new byte[0];
    }

    public DerCertificateKey(byte[] certificate) {
        this.data = certificate;
    }

    @Override
    public void writeTo(DataOutputStream output) {
        try {
            byte[] bytes = this.data;
            output.writeShort(bytes.length);
            output.write(bytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void readFrom(DataInputStream input) {
        this.data = ByteIo.readShortArray(input);
    }

    @Override
    public boolean isEnabled() {
        return this.data != null && this.data.length > 0;
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        return ByteArrays.isEqual(this.data, ((DerCertificateKey) other).data);
    }

    @Override
    public int hashCode() {
        byte[] bytes = this.data;
        int sum = 0;
        for (int i = 0; i < bytes.length; ++i) {
            sum += bytes[i] << i % 4;
        }
        return 213 + sum;
    }

    @Override
    public String toString() {
        return "KeyDERX509Certificate{certificate=" + HexEncoder.toHex(this.data) + '}';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
