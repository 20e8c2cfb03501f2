package com.fensatia.sdk.internal;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * Random bytes and RSA key pairs from one shared SecureRandom.
 */
public final class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    private RandomUtil() {
    }

    public static SecureRandom getSecureRandom() {
        return random;
    }

    public static SecureRandom secureRandom() {
        return random;
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    public static byte[] randomNonce(int length) {
        return randomBytes(length);
    }

    public static byte[] randomSeed(int length) {
        return randomBytes(length);
    }

    /**
     * A fresh challenge (the company challenge of ChalReqCmd). Nothing in the tree gives its
     * length; 32 bytes are used.
     */
    public static byte[] randomToken() {
        return randomBytes(32);
    }

    /**
     * A fresh record alias (CertificateManager). Nothing in the tree gives its length; 16 bytes
     * are used.
     */
    public static byte[] randomId() {
        return randomBytes(16);
    }

    /**
     * A new RSA key pair of the given modulus size, public exponent 65537: first the public key,
     * second the private CRT key.
     */
    public static Pair2 generateKeyPair(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(new RSAKeyGenParameterSpec(bits, RSAKeyGenParameterSpec.F4), random);
            KeyPair keyPair = generator.generateKeyPair();
            RSAPublicKey pub = (RSAPublicKey) keyPair.getPublic();
            RSAPrivateCrtKey priv = (RSAPrivateCrtKey) keyPair.getPrivate();
            return new Pair2(new RsaKeyParameters(false, pub.getModulus(), pub.getPublicExponent()),
                    new RsaPrivateCrtKeyParameters(priv.getModulus(), priv.getPublicExponent(), priv.getPrivateExponent(),
                            priv.getPrimeP(), priv.getPrimeQ(), priv.getPrimeExponentP(), priv.getPrimeExponentQ(),
                            priv.getCrtCoefficient()));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
