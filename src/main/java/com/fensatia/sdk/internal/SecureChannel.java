package com.fensatia.sdk.internal;

public interface SecureChannel {
    void configure(boolean mode, CipherParameters parameters);

    void update(byte[] bytes, int byteCount);

    byte[] getOutput();

    boolean verify(byte[] bytes);
}
