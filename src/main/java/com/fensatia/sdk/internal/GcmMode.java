/*
 * Supplies the GCM engine behind a SymmetricCipherOperation. resetState builds a new GcmCipher
 * over a BlockEngine and initialises it with the mode's getChallenge flag, the key and the iv. The
 * size, processing and doFinal overrides all delegate to that engine, so engine stays null until
 * resetState has run.
 */
package com.fensatia.sdk.internal;

final class GcmMode extends SymmetricCipherOperation {
    private AuthenticatedCipher engine;

    @Override
    final String getCipherName() {
        return "GCM";
    }

    public GcmMode(CipherMode cipherMode, SecretKeyBytes secretKeyBytes, byte[] iv) {
        super(cipherMode, secretKeyBytes, iv);
    }

    @Override
    final int getOutputLength(int length) {
        return this.engine.getOutputSize(length);
    }

    @Override
    final int doFinal(byte[] out, int outOff) {
        return this.engine.doFinal(out, outOff);
    }

    @Override
    final int processBytes(byte[] in, int length, byte[] out) {
        return this.engine.process(in, length, out);
    }

    @Override
    final void resetState() {
        this.engine = new GcmCipher(new BlockEngine());
        this.engine.init(this.mode.getChallenge, new CipherParams(this.key, this.iv, null));
    }
}
