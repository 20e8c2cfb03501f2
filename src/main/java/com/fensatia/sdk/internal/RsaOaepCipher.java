/*
 * Generates 2048-bit RSA key pairs from the SecureRandom given to the constructor, and decrypts
 * with a private key using OAEP with SHA-256 for both the digest and MGF1. Both methods catch
 * every exception and rethrow it unchanged through rethrowUnchecked, so callers get the same
 * exception types the methods declare.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class RsaOaepCipher {

    private static final BigInteger publicExponent = BigInteger.valueOf(65537);

    /**
     * The encrypting side must use the same digest, MGF1 hash and default empty label, or doFinal
     * fails with BadPaddingException.
     */
    private static final AlgorithmParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "", MGF1ParameterSpec.SHA256,
            PSource.PSpecified.DEFAULT);

    /**
     * Used only by generateKeyPair; decrypt is static and takes none of this state.
     */
    private final SecureRandom random;

    public RsaOaepCipher(SecureRandom random) {
        this.random = random;
    }

    public static byte[] decrypt(PrivateKey key, byte[] value)
            throws NoSuchAlgorithmException, InvalidParameterSpecException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        try {
            final AlgorithmParameters params = AlgorithmParameters.getInstance("");
            // Passing these parameters pins MGF1 to SHA-256; the transformation name alone leaves
            // the MGF1 digest to the provider.
            params.init(oaepSpec);

            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            // With RSA the input must be a single block, 256 bytes for a 2048-bit key.
            return cipher.doFinal(value);
        } catch (Exception e) {
            throw rethrowUnchecked(e);
        }
    }

    public final KeyPair generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        try {
            final RSAKeyGenParameterSpec parameters = new RSAKeyGenParameterSpec(2048, publicExponent);
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Initializing with the given random makes key generation draw on that source instead
            // of a default one.
            generator.initialize(parameters, random);

            return generator.generateKeyPair();
        } catch (Exception e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
