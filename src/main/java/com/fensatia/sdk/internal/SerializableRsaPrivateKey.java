package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;

/**
 * Holds RSA private CRT key parameters, providing functionality for writing
 * and reading the private key's parameters.
 *
 */
public class SerializableRsaPrivateKey extends Serializable2 {
    protected RsaPrivateCrtKeyParameters key = new RsaPrivateCrtKeyParameters(BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO,
			BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO,
			BigInteger.ZERO);
	public SerializableRsaPrivateKey() {
	}

	/**
	 * Writes eight length-prefixed values in this fixed order; readFrom must read them back in the
	 * same order.
	 */
	@Override public final void writeTo(DataOutputStream dataOutputStream) {
		try {
			// toByteArray gives big-endian two's complement with a sign byte, e.g. 255 becomes
			// {0x00, 0xFF}. That keeps each value positive when it is read back.
			byte[] bytes = this.key.modulus.toByteArray();
			// The length goes out through writeShort, so each encoded value must fit in 65535
			// bytes.
			dataOutputStream.writeShort(bytes.length);
			dataOutputStream.write(bytes);
			byte[] bytes2 = this.key.publicExponent.toByteArray();
			dataOutputStream.writeShort(bytes2.length);
			dataOutputStream.write(bytes2);
			byte[] bytes3 = this.key.exponent.toByteArray();
			dataOutputStream.writeShort(bytes3.length);
			dataOutputStream.write(bytes3);
			byte[] bytes4 = this.key.p.toByteArray();
			dataOutputStream.writeShort(bytes4.length);
			dataOutputStream.write(bytes4);
			byte[] bytes5 = this.key.q.toByteArray();
			dataOutputStream.writeShort(bytes5.length);
			dataOutputStream.write(bytes5);
			byte[] bytes6 = this.key.dP.toByteArray();
			dataOutputStream.writeShort(bytes6.length);
			dataOutputStream.write(bytes6);
			byte[] bytes7 = this.key.dQ.toByteArray();
			dataOutputStream.writeShort(bytes7.length);
			dataOutputStream.write(bytes7);
			byte[] bytes8 = this.key.qInv.toByteArray();
			dataOutputStream.writeShort(bytes8.length);
			dataOutputStream.write(bytes8);
		} catch (Throwable thrown) {
			// I/O exceptions from the stream leave this method undeclared and unchanged.
			throw sneakyThrow(thrown);
		}
	}

	@Override public final void readFrom(DataInputStream dataInputStream) {
		// Java evaluates arguments left to right, so the reads follow the written order: modulus,
		// publicExponent, exponent, p, q, dP, dQ, qInv.
		this.key = new RsaPrivateCrtKeyParameters(new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)),
                new BigInteger(ByteIo.readShortArray(dataInputStream)));
	}

    /**
     * A null key, or any single parameter equal to zero, makes this false.
     */
    @Override public final boolean isEnabled() {
        return this.key != null && !BigInteger.ZERO.equals(this.key.exponent) && !BigInteger.ZERO.equals(this.key.modulus) && !BigInteger.ZERO.equals(this.key.publicExponent) && !BigInteger.ZERO.equals(this.key.p) && !BigInteger.ZERO.equals(this.key.q) && !BigInteger.ZERO.equals(this.key.dP) && !BigInteger.ZERO.equals(this.key.dQ) && !BigInteger.ZERO.equals(this.key.qInv);
    }

	@Override public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SerializableRsaPrivateKey serializableRSAPrivateCrtKeyParameters = (SerializableRsaPrivateKey) object;
        // The same reference, including both keys being null, counts as equal.
        if (this.key == serializableRSAPrivateCrtKeyParameters.key) {
            return true;
        }
        if (this.key == null) {
            return false;
        }
        return this.key.getEnabled() == serializableRSAPrivateCrtKeyParameters.key.getEnabled()
                && this.key.modulus.equals(serializableRSAPrivateCrtKeyParameters.key.modulus)
                && this.key.publicExponent.equals(serializableRSAPrivateCrtKeyParameters.key.publicExponent)
                && this.key.exponent.equals(serializableRSAPrivateCrtKeyParameters.key.exponent)
                && this.key.p.equals(serializableRSAPrivateCrtKeyParameters.key.p)
                && this.key.q.equals(serializableRSAPrivateCrtKeyParameters.key.q)
                && this.key.dP.equals(serializableRSAPrivateCrtKeyParameters.key.dP)
                && this.key.dQ.equals(serializableRSAPrivateCrtKeyParameters.key.dQ)
                && this.key.qInv.equals(serializableRSAPrivateCrtKeyParameters.key.qInv);
    }
	
	@Override
    public int hashCode() {
        int value2;
        if (this.key != null) {
            value2 = 31 * (31 * this.key.modulus.hashCode() + this.key.publicExponent.hashCode())
                    + this.key.exponent.hashCode();
        } else {
            value2 = 0;
        }
        // A null key hashes to 395.
        return value2 + 395;
    }

    @Override public String toString() {
        return "SerializableRSAPrivateCrtKeyParameters{rSAPrivateCrtKeyParameters="
                + this.key + '}';
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
