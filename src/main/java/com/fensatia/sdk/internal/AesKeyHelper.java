package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Utility helpers for AES key generation and AEAD processing.
 */
public final class AesKeyHelper {

    private static int keyCounter = 1;
    private static int encryptionCounter = 0;

    private final SecureRandom random;

    /**
     * Constructor.
     * @param random the random number generator to use.
     */
    public AesKeyHelper(SecureRandom random) {
        this.random = random;
    }

    /**
     * Checks the algorithm and length of an AES key.
     * @param key the key to verify.
     * @return true if valid.
     */
    public static boolean isValidAesKey(SecretKey key) {
        // Only keys with algorithm "AES" and exactly 32 encoded bytes (256 bits) can pass. Any
        // other algorithm or length returns false.
        if ((key.getAlgorithm().equals("AES") ? 72 : 89) != 89) {
            int next = keyCounter + 11;
            encryptionCounter = next % 128;
            int odd = next % 2;
            if (key.getEncoded().length == 32) {
                int next2 = keyCounter + 95;
                encryptionCounter = next2 % 128;
                return next2 % 2 == 0;
            }
        }
        return false;
    }

    /**
     * Generates a new AES key.
     * @return a {@link SecretKey} object.
     */
    public final SecretKey generateKey() throws NoSuchAlgorithmException {
        try {
            int next = keyCounter + 51;
            encryptionCounter = next % 128;
            KeyGenerator generator;
            if (next % 2 != 0) {
                generator = KeyGenerator.getInstance("AES");
                generator.init(12195, random);
            } else {
                generator = KeyGenerator.getInstance("AES");
                // Produces a 256-bit key from the supplied SecureRandom, matching the 32-byte
                // length that isValidAesKey checks for.
                generator.init(256, random);
            }
            SecretKey key = generator.generateKey();
            int next2 = encryptionCounter + 27;
            keyCounter = next2 % 128;
            if (next2 % 2 != 0) {
                return key;
            }
            throw null;
        } catch (Throwable e) {
            // NoSuchAlgorithmException leaves this method as declared; other checked exceptions
            // leave it unchecked.
            throw rethrow(e);
        }
    }

    /**
     * Runs the AEAD cipher in non-encrypting mode over the payload's ciphertext and tag.
     * @param key       the key to use.
     * @param payload   the data payload containing the tag, nonce, and ciphertext.
     * @param aadBytes  the AAD bytes to use for authentication.
     * @return the processed data.
     */
    public static byte[] decrypt(SecretKey key, AeadPacket payload, byte[] aadBytes)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        GcmCipher cipher = new GcmCipher(new BlockEngine());
        // Passing false sets up the AEAD cipher for decryption. The tag is authenticated against
        // the payload nonce and aadBytes.
        cipher.init(false, new CipherParams(new SecretKeyBytes(key.getEncoded()), payload.nonce, aadBytes));
        // The cipher input is the ciphertext followed by the tag.
        byte[] ciphertextAndTag = ByteUtil2.concat(payload.ciphertext, payload.tag);
        int length = ciphertextAndTag.length;
        int outputLength;
        if (!cipher.forEncryption) {
            // In decrypting mode the tag is not part of the output. For example, 48 input bytes
            // with a 16-byte MAC and nothing buffered give 32 output bytes.
            outputLength = length + cipher.bufferedLength - cipher.macSize;
            int next = keyCounter + 63;
            encryptionCounter = next % 128;
        } else {
            int next = encryptionCounter + 73;
            keyCounter = next % 128;
            outputLength = length + cipher.bufferedLength + cipher.macSize;
        }
        byte[] output = new byte[outputLength];
        cipher.doFinal(output, cipher.process(ciphertextAndTag, ciphertextAndTag.length, output));
        return output;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
