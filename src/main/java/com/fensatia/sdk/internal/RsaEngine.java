/*
 * Performs RSA on one block. init stores the key and direction in the shared RsaEngineState and
 * picks a random source. processBytes checks the input size, reads the bytes as an unsigned
 * BigInteger, runs the state's block operation and converts the result back to bytes. CRT private
 * keys that carry a public exponent have the input blinded before the block operation and
 * unblinded after it. init must run before processBytes.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Performs RSA on one block at a time. The RsaEngineState instance holds the key and does the
 * block operation and the conversion of the result to bytes.
 */
public final class RsaEngine implements StreamCipher {
    /**
     * Used as the lower bound of the blinding range and subtracted from the modulus for its upper
     * bound.
     */
    private static BigInteger one = BigInteger.valueOf(1L);
    private RsaKeyParameters key;
    private SecureRandom random;
    private RsaEngineState engine = new RsaEngineState();

    @Override
    public final void init(boolean forEncryption, CipherParameters cipherParameters) {
        RsaEngineState stringOtpRequest = this.engine;
        boolean withRandom = cipherParameters instanceof ParametersWithRandom;
        // The key is unwrapped from ParametersWithRandom when present; anything that is not
        // RsaKeyParameters fails this cast with ClassCastException.
        stringOtpRequest.key = (RsaKeyParameters) (withRandom ? ((ParametersWithRandom) cipherParameters).parameters : cipherParameters);
        stringOtpRequest.forEncryption = forEncryption;

        if (withRandom) {
            ParametersWithRandom paramsWithRandom = (ParametersWithRandom) cipherParameters;
            this.key = (RsaKeyParameters) paramsWithRandom.parameters;
            this.random = paramsWithRandom.random;
        } else {
            this.key = (RsaKeyParameters) cipherParameters;
            // When no source is supplied, RandomUtil provides the one that draws blinding factors.
            this.random = RandomUtil.getSecureRandom();
        }
    }

    @Override
    public final byte[] processBytes(byte[] in, int inOff, int inLen) {
        // Only init sets key, so calling this first throws.
        if (this.key == null) {
            throw new IllegalStateException("RSA engine not initialised");
        }

        RsaEngineState stringOtpRequest = this.engine;
        byte[] toConvert;
        BigInteger res;

        BigInteger input;
        // Input may be one byte longer than the input block size when encrypting, never when
        // decrypting. With a block size of 127, for example, 128 bytes pass only for encryption
        // and 129 always fail.
        if (inLen > stringOtpRequest.getInputBlockSize() + 1) {
            throw new InputLengthException("input too large for RSA cipher.");
        } else if (inLen == stringOtpRequest.getInputBlockSize() + 1 && !stringOtpRequest.forEncryption) {
            throw new InputLengthException("input too large for RSA cipher.");
        } else if (inOff != 0 || inLen != in.length) {
            toConvert = new byte[inLen];
            System.arraycopy(in, inOff, toConvert, 0, inLen);
        } else {
            toConvert = in;
        }
        // Signum 1 reads the bytes as unsigned big-endian, so a leading 0xFF still gives a
        // positive value.
        input = new BigInteger(1, toConvert);
        // Values at or above the modulus are rejected even after the length check passes, since
        // the block operation works mod n.
        if (input.compareTo(stringOtpRequest.key.modulus) >= 0) {
            throw new InputLengthException("input too large for RSA cipher.");
        }
        if (this.key instanceof RsaPrivateCrtKeyParameters) {
            RsaPrivateCrtKeyParameters rsaPrivateCrtKeyParameters = (RsaPrivateCrtKeyParameters) this.key;
            BigInteger exponent = rsaPrivateCrtKeyParameters.publicExponent;
            if (exponent != null) {
                // Blind the input with a random factor before the private-key operation.
                BigInteger modulus = rsaPrivateCrtKeyParameters.modulus;
                // Draws r between 1 and n-1. processBlock receives r^e times the input mod n, and
                // the result is multiplied by r's inverse mod n; since (r^e·m)^d ≡ r·m^d, the
                // factor cancels.
                BigInteger blindingFactor = BigIntegers.randomInRange(one, modulus.subtract(one), random);
                BigInteger blinded = blindingFactor.modPow(exponent, modulus);
                res = stringOtpRequest.processBlock(blinded.multiply(input).mod(modulus));
                res = res.multiply(blindingFactor.modInverse(modulus)).mod(modulus);
                return stringOtpRequest.convertOutput(res);
            }
        }
        // Public keys, non-CRT private keys and CRT keys without a public exponent take this
        // unblinded path.
        res = stringOtpRequest.processBlock(input);
        return stringOtpRequest.convertOutput(res);
    }

    @Override
    public final int getOutputBlockSize() {
        // Both block sizes are delegated to the shared RsaEngineState.
        return engine.getOutputBlockSize();
    }

    @Override
    public final int getInputBlockSize() {
        return engine.getInputBlockSize();
    }
}
