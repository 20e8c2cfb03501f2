package com.fensatia.sdk.internal;

import java.math.BigInteger;

/**
 * The core RSA block operation: holds the key and direction, does x^e mod n (with CRT for a
 * private CRT key) and turns the result back into bytes of the output block size.
 */
public final class RsaEngineState {
    public RsaKeyParameters key;
    public boolean forEncryption;

    public final int getInputBlockSize() {
        int bitSize = key.modulus.bitLength();
        if (forEncryption) {
            return (bitSize + 7) / 8 - 1;
        }
        return (bitSize + 7) / 8;
    }

    public final int getOutputBlockSize() {
        int bitSize = key.modulus.bitLength();
        if (forEncryption) {
            return (bitSize + 7) / 8;
        }
        return (bitSize + 7) / 8 - 1;
    }

    public final BigInteger processBlock(BigInteger input) {
        if (key instanceof RsaPrivateCrtKeyParameters) {
            RsaPrivateCrtKeyParameters crtKey = (RsaPrivateCrtKeyParameters) key;
            BigInteger p = crtKey.p;
            BigInteger q = crtKey.q;
            BigInteger mP = input.remainder(p).modPow(crtKey.dP, p);
            BigInteger mQ = input.remainder(q).modPow(crtKey.dQ, q);
            BigInteger h = mP.subtract(mQ).multiply(crtKey.qInv).mod(p);
            return h.multiply(q).add(mQ);
        }
        return input.modPow(key.exponent, key.modulus);
    }

    /**
     * Unsigned big-endian bytes of the result. On encryption the result is left-padded with zeros
     * to the output block size; on decryption a leading sign byte is dropped.
     */
    public final byte[] convertOutput(BigInteger result) {
        byte[] output = result.toByteArray();
        if (forEncryption) {
            if (output[0] == 0 && output.length > getOutputBlockSize()) {
                byte[] tmp = new byte[output.length - 1];
                System.arraycopy(output, 1, tmp, 0, tmp.length);
                return tmp;
            }
            if (output.length < getOutputBlockSize()) {
                byte[] tmp = new byte[getOutputBlockSize()];
                System.arraycopy(output, 0, tmp, tmp.length - output.length, output.length);
                return tmp;
            }
        } else {
            if (output[0] == 0) {
                byte[] tmp = new byte[output.length - 1];
                System.arraycopy(output, 1, tmp, 0, tmp.length);
                return tmp;
            }
        }
        return output;
    }
}
