/*
 * Turns a wrapped key into an AES SecretKey: the bytes are decrypted with the static
 * RsaOaepCipher.decrypt, using the private key from the pair that keyProvider.awaitKeyPair()
 * returns. isRsaOaep256 compares an algorithm name against the one wrapping scheme this class is
 * named for.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyUnwrapper {
    private static int stateA = 0;
    private static int stateB = 1;
    private final KeyProvider keyProvider;
    private final RsaOaepCipher cipher;

    public KeyUnwrapper(KeyProvider keyProvider, RsaOaepCipher rsaOaepCipher) {
        this.keyProvider = keyProvider;
        this.cipher = rsaOaepCipher;
    }

    public static boolean isRsaOaep256(String s) {
        stateB = (stateA + 117) % 128;
        String expected = "RSA-OAEP-256";
        // The comparison is exact and case-sensitive, and a null argument gives false because
        // equals is called on the literal.
        boolean matches = expected.equals(s);
        stateA = (stateB + 5) % 128;
        return matches;
    }

    public final SecretKey unwrapAesKey(byte[] wrappedKey)
            throws NoSuchAlgorithmException, InvalidParameterSpecException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] keyBytes = RsaOaepCipher.decrypt(this.keyProvider.awaitKeyPair().getPrivate(), wrappedKey);
        // The decrypted bytes become the key material unchanged, so their length sets the AES key
        // size; for example, 32 bytes give AES-256.
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        int i = stateB + 79;
        stateA = i % 128;
        if (i % 2 == 0) {
            return secretKeySpec;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }
}
