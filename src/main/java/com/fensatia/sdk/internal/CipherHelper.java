package com.fensatia.sdk.internal;

/**
 * Working state for block decoding lives in these statics, so callers must hold lock while using
 * counter, left and right.
 */
public final class CipherHelper {
    public static final Object lock = new Object();
    public static int counter;
    public static int left;
    public static int right;

    /**
     * Mixes the four bytes of value through four tables: add, xor, then add, all wrapping on int
     * overflow.
     */
    public static int roundF(int value) {
        int[][] tables = CipherTables.tables.sboxes;
        return (((tables[0][value >>> 24] + tables[1][(value >>> 16) & 0xff]) ^ tables[2][(value >>> 8) & 0xff])
                + tables[3][value & 0xff]);
    }

    /**
     * Reverses in place; with an odd length the middle element stays put.
     */
    public static void reverse(int[] input) {
        for (int i = 0; i < input.length / 2; i++) {
            int temp = input[i];
            input[i] = input[input.length - i - 1];
            input[input.length - i - 1] = temp;
        }
    }

    /**
     * AES/CBC/PKCS5Padding over data with the given key and IV. An empty key is the null
     * translator: the data is returned as a copy, unencrypted. The IV is as long as the key, and
     * its first block is the CBC IV.
     */
    public static byte[] crypt(boolean encrypt, byte[] key, byte[] iv, byte[] data) {
        if (key.length == 0) {
            return data.clone();
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(iv, 0, 16));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new CryptoRuntimeException(e.getMessage());
        }
    }
}
