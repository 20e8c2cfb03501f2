package com.fensatia.sdk.internal;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CBC with PKCS#7 padding over the block engine, done by the platform's cipher like GcmMode's
 * GcmCipher. Used for protocol versions without GCM; the IV is the frame's 16-byte nonce.
 */
final class CbcMode extends SymmetricCipherOperation {
    private Cipher engine;

    public CbcMode(CipherMode cipherMode, SecretKeyBytes secretKeyBytes, byte[] iv) {
        super(cipherMode, secretKeyBytes, iv);
    }

    @Override
    final String getCipherName() {
        return "CBC";
    }

    @Override
    final int getOutputLength(int length) {
        // engine is set only in resetState, so this and the other engine calls require a reset
        // first.
        return this.engine.getOutputSize(length);
    }

    @Override
    final int doFinal(byte[] out, int outOff) {
        try {
            return this.engine.doFinal(out, outOff);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    final int processBytes(byte[] in, int length, byte[] out) {
        try {
            return this.engine.update(in, 0, length, out, 0);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    final void resetState() {
        // A fresh engine per reset, initialised with the same key and IV.
        try {
            String algorithm = new BlockEngine().getAlgorithmName();
            Cipher c = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            c.init(this.mode.getChallenge ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(this.key.getBytes(), algorithm), new IvParameterSpec(this.iv));
            this.engine = c;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
