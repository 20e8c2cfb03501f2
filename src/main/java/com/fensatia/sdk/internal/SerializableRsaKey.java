/*
 * Holds RSA key parameters and writes them to a data stream as a flag, then the modulus, then the
 * exponent. Each number is written as a 16-bit length followed by its BigInteger.toByteArray
 * bytes, and readFrom reads the same layout back. The default instance has a zero modulus and
 * exponent, which isEnabled reports as disabled. IOException leaves both methods unchecked through
 * sneakyThrow.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class SerializableRsaKey extends Serializable2 {
    protected RsaKeyParameters keyParameters = new RsaKeyParameters(true, BigInteger.ZERO, BigInteger.ZERO);

    public SerializableRsaKey() {
    }

    public SerializableRsaKey(RsaKeyParameters keyParameters) {
        this.keyParameters = keyParameters;
    }

    @Override
    public final void writeTo(DataOutputStream stream) {
        try {
            stream.writeBoolean(this.keyParameters.getEnabled());
            byte[] modulusBytes = this.keyParameters.modulus.toByteArray();
            // writeShort keeps only the low 16 bits, so each encoded number must stay under 65536
            // bytes. For example, exponent 65537 becomes bytes 01 00 01 and is written as 00 03 01
            // 00 01.
            stream.writeShort(modulusBytes.length);
            stream.write(modulusBytes);
            byte[] exponentBytes = this.keyParameters.exponent.toByteArray();
            stream.writeShort(exponentBytes.length);
            stream.write(exponentBytes);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void readFrom(DataInputStream stream) {
        try {
            // Java evaluates arguments left to right, which keeps the read order (flag, modulus,
            // exponent) in step with writeTo.
            this.keyParameters = new RsaKeyParameters(stream.readBoolean(), new BigInteger(ByteIo.readShortArray(stream)), new BigInteger(ByteIo.readShortArray(stream)));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isEnabled() {
        // Only zero values make a key disabled; the stored flag is not consulted.
        return this.keyParameters != null && !BigInteger.ZERO.equals(this.keyParameters.exponent) && !BigInteger.ZERO.equals(this.keyParameters.modulus);
    }

    public final RsaKeyParameters getKeyParameters() {
        return this.keyParameters;
    }

    @Override
    public boolean equals(Object other) {
        if(other == null) {
            return false;
        } else if(this.getClass() != other.getClass()) {
            return false;
        } else {
            SerializableRsaKey that = (SerializableRsaKey)other;
            // Keys match when they share one parameters object or agree on flag, modulus and
            // exponent.
            return this.keyParameters == that.keyParameters || this.keyParameters != null && this.keyParameters.getEnabled() == that.keyParameters.getEnabled() && this.keyParameters.modulus.equals(that.keyParameters.modulus) && this.keyParameters.exponent.equals(that.keyParameters.exponent);
        }
    }

    @Override
    public int hashCode() {
        // The flag is left out of the hash. This stays consistent with equals, because equal keys
        // also have equal numbers.
        int hash = this.keyParameters != null?31 * this.keyParameters.modulus.hashCode() + this.keyParameters.exponent.hashCode():0;
        hash += 395;
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SerializableRSAKeyParameters{rSAKeyParameters=");
        builder.append(this.keyParameters);
        builder.append('}');
        return builder.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
