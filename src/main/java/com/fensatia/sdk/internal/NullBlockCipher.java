/*
 * Encrypts with a fresh random IV the size of the key and prepends it to the output; decrypt
 * splits that prefix off again.
 */
package com.fensatia.sdk.internal;

public final class NullBlockCipher implements BlockCipher {
    protected byte[] key;

    public NullBlockCipher(byte[] key) {
        this.key = key;
    }

    // The input starts with an IV as long as the key.
    @Override
    public final byte[] decrypt(byte[] data) {
        return CipherHelper.crypt(false, this.key, ByteArrays.subBytes(data, 0, this.key.length), ByteArrays.tail(data, this.key.length));
    }

    @Override
    public final byte[] encrypt(byte[] data) {
        // A 16-byte key gives a 16-byte IV, so the output is 16 bytes longer than the crypt
        // result.
        byte[] iv = RandomUtil.randomBytes(this.key.length);
        return ByteArrays.concat(iv, CipherHelper.crypt(true, this.key, iv, data));
    }
}
