/*
 * Applies raw RSA to one block. init stores the key and direction, and processBytes reads the
 * input as an unsigned integer below the modulus. It raises that integer to the key's exponent
 * modulo the modulus, and the engine state formats the output. Private keys that carry CRT
 * parameters take a two-prime path that yields the same result.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;

public final class RsaBlockCipher implements StreamCipher {
    private RsaEngineState engineState;

    @Override
    public final void init(boolean forEncryption, CipherParameters cipherParameters) {
        // The state is created on the first init and reused by later calls, which only overwrite
        // the key and direction; the block-size getters need init to have run.
        if (engineState == null) {
            engineState = new RsaEngineState();
        }
        RsaEngineState rsaCoreEngine = engineState;
        // A random-source wrapper is dropped and only its inner parameters are kept; they must be
        // RsaKeyParameters or the cast fails.
        if (cipherParameters instanceof ParametersWithRandom) {
            cipherParameters = ((ParametersWithRandom) cipherParameters).parameters;
        }
        rsaCoreEngine.key = (RsaKeyParameters) cipherParameters;
        rsaCoreEngine.forEncryption = forEncryption;
    }

    @Override
    public final byte[] processBytes(byte[] in, int inOff, int length) {
        RsaEngineState rsaCoreEngine = engineState;
        if (rsaCoreEngine == null) {
            throw new IllegalStateException("RSA engine not initialised");
        }
        if (length > rsaCoreEngine.getInputBlockSize() + 1) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        // A length one byte over the input block size passes only when encrypting.
        if (length == rsaCoreEngine.getInputBlockSize() + 1 && !rsaCoreEngine.forEncryption) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        // A sub-range is copied out so BigInteger sees exactly the requested bytes.
        if (inOff != 0 || length != in.length) {
            byte[] block = new byte[length];
            System.arraycopy(in, inOff, block, 0, length);
            in = block;
        }
        BigInteger input = new BigInteger(1, in);
        if (input.compareTo(rsaCoreEngine.key.modulus) >= 0) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        RsaKeyParameters key = rsaCoreEngine.key;
        BigInteger result;
        if (key instanceof RsaPrivateCrtKeyParameters) {
            RsaPrivateCrtKeyParameters parameters = (RsaPrivateCrtKeyParameters) key;
            BigInteger p = parameters.p;
            BigInteger q = parameters.q;
            BigInteger dP = parameters.dP;
            BigInteger dQ = parameters.dQ;
            BigInteger qInv = parameters.qInv;

            BigInteger mP, mQ, h, m;

            mP = (input.remainder(p)).modPow(dP, p);
            mQ = (input.remainder(q)).modPow(dQ, q);

            // mod, unlike remainder, keeps h in 0..p-1. With p=5, q=3, qInv=2, dP=3, dQ=1 and
            // input 5: mP=0 and mQ=2, so h=(0-2)*2 mod 5=1, and the result is 1*3+2=5, which
            // equals 5^3 mod 15.
            h = mP.subtract(mQ);
            h = h.multiply(qInv);
            h = h.mod(p);

            m = h.multiply(q);
            result = m.add(mQ);
        } else {
            result = input.modPow(key.exponent, key.modulus);
        }
        return rsaCoreEngine.convertOutput(result);
    }

    @Override
    public final int getOutputBlockSize() {
        return engineState.getOutputBlockSize();
    }

    @Override
    public final int getInputBlockSize() {
        return engineState.getInputBlockSize();
    }
}
