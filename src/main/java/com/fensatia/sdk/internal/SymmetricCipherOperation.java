package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Arrays;

/**
 * Subclasses supply the size estimate, the bulk step and the final step. crypt runs them in that
 * order into one buffer.
 */
abstract class SymmetricCipherOperation implements CipherOperation {
	final SecretKeyBytes key;
	final CipherMode mode;
	final byte[] iv;

	SymmetricCipherOperation(final CipherMode mode, final SecretKeyBytes key, final byte[] iv) {
		this.mode = mode;
		this.key = key;
		this.iv = iv;
	}

	abstract void resetState();

	abstract int getOutputLength(int inputLength);

	abstract int doFinal(final byte[] encBuf, final int outOff);

	abstract int processBytes(byte[] buf, int off, final byte[] encBuf);

	abstract String getCipherName();


	/**
	 * Performs encryption or decryption of the supplied data for the given key.
	 * @param buf The data on which encryption or decryption will be performed.
	 * @param bufLen The length of the data in buf.
	 * @return The result of applying encryption or decryption to buf.
	 * @throws IOException If encryption or decryption failed.
	 */
	@Override
	public final byte[] crypt(byte[] buf, int bufLen) throws IOException {

		// The estimate must cover the output of processBytes and doFinal together, because both
		// write into this one buffer.
		final int calcLength = getOutputLength(bufLen);
		final byte[] encBuf = new byte[calcLength];

		int processed = 0;
		int outOff = 0;
		try {
			processed = processBytes(buf, bufLen, encBuf);
			outOff += processed;
			// doFinal writes after the bytes already produced, starting at outOff.
			final int finalProcessed = doFinal(encBuf, outOff);
			outOff += finalProcessed;
		} catch (final Exception e) {
			// Any failure becomes an IOException that names the direction, IV and cipher. Only the
			// original message is kept, not the exception itself.
			final String cause = mode.getChallenge ? "encryption" : "decryption";
			throw new IOException("Symmetric " + cause + " failed: " + e.getMessage() + ". " + "IV: " + HexEncoder.toHex(iv) + " " + "Cipher: " + getCipherName());
		}


		// Only decryption trims the buffer to the bytes actually written. For example, an estimate
		// of 32 with 27 written returns 27 bytes. Encryption returns the full buffer.
		if (mode == CipherMode.DECRYPT) {
			if (calcLength != outOff) {
				final byte[] output = Arrays.copyOfRange(encBuf, 0, outOff);
				return output;
			}
		}
		return encBuf;
	}
}
