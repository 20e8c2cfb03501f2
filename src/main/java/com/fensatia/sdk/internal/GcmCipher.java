package com.fensatia.sdk.internal;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * GCM over the given block engine, done by the platform's "AES/GCM/NoPadding". The parameters
 * carry the key, the nonce (getInput), the associated data (getOutput, may be null) and the tag
 * size in bits (blockSize). On decryption the platform keeps all input until doFinal, which then
 * checks the tag and writes the plaintext.
 */
public final class GcmCipher implements AuthenticatedCipher {
    private final BlockEngine engine;
    private Cipher cipher;
    public boolean forEncryption;
    public int macSize;
    public int bufferedLength;

    public GcmCipher(BlockEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void init(boolean forEncryption, CipherParams params) {
        try {
            this.forEncryption = forEncryption;
            this.macSize = params.blockSize / 8;
            this.bufferedLength = 0;
            String algorithm = engine.getAlgorithmName();
            Cipher c = Cipher.getInstance(algorithm + "/GCM/NoPadding");
            c.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(params.key.getBytes(), algorithm),
                    new GCMParameterSpec(params.blockSize, params.getInput()));
            byte[] aad = params.getOutput();
            if (aad != null) {
                c.updateAAD(aad);
            }
            this.cipher = c;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int getOutputSize(int length) {
        return cipher.getOutputSize(length);
    }

    @Override
    public final int process(byte[] in, int length, byte[] out) {
        try {
            return cipher.update(in, 0, length, out, 0);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        try {
            return cipher.doFinal(out, outOff);
        } catch (Throwable e) {
            // A failed tag check (AEADBadTagException) leaves here unchanged.
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
