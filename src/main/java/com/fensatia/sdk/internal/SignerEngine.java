package com.fensatia.sdk.internal;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA PKCS #1 v1.5 signatures over the given digest: the data is hashed with the digest, the hash
 * is wrapped in a DER DigestInfo, and that is signed or checked with the platform's raw
 * "NONEwithRSA".
 */
public final class SignerEngine implements SecureChannel {
    // DER DigestInfo prefixes (AlgorithmIdentifier + OCTET STRING header), chosen by the length of
    // the digest output: 16 MD5, 20 SHA-1, 32 SHA-256, 48 SHA-384, 64 SHA-512.
    private static final byte[] MD5_PREFIX = {0x30, 0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x02, 0x05, 0x05, 0x00, 0x04, 0x10};
    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
    private static final byte[] SHA256_PREFIX = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
    private static final byte[] SHA384_PREFIX = {0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02, 0x05, 0x00, 0x04, 0x30};
    private static final byte[] SHA512_PREFIX = {0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40};

    private final Digest digest;
    private boolean forSigning;
    private RsaKeyParameters key;

    public SignerEngine(Digest digest) {
        this.digest = digest;
    }

    @Override
    public final void configure(boolean forSigning, CipherParameters parameters) {
        if (parameters instanceof ParametersWithRandom) {
            parameters = ((ParametersWithRandom) parameters).parameters;
        }
        this.forSigning = forSigning;
        this.key = (RsaKeyParameters) parameters;
        this.digest.reset();
    }

    @Override
    public final void update(byte[] bytes, int byteCount) {
        digest.update(bytes, 0, byteCount);
    }

    @Override
    public final byte[] getOutput() {
        if (!forSigning) {
            throw new IllegalStateException("RsaDigestSigner not initialised for signature generation.");
        }
        try {
            Signature signature = Signature.getInstance("NONEwithRSA");
            signature.initSign(privateKey(key));
            signature.update(digestInfo());
            return signature.sign();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final boolean verify(byte[] bytes) {
        if (forSigning) {
            throw new IllegalStateException("RsaDigestSigner not initialised for verification");
        }
        try {
            Signature signature = Signature.getInstance("NONEwithRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.modulus, key.exponent)));
            signature.update(digestInfo());
            return signature.verify(bytes);
        } catch (java.security.SignatureException e) {
            return false;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private byte[] digestInfo() {
        byte[] hash = new byte[digest.getDigestLength()];
        digest.doFinal(hash);
        byte[] prefix;
        switch (hash.length) {
            case 16: prefix = MD5_PREFIX; break;
            case 20: prefix = SHA1_PREFIX; break;
            case 32: prefix = SHA256_PREFIX; break;
            case 48: prefix = SHA384_PREFIX; break;
            case 64: prefix = SHA512_PREFIX; break;
            default: throw new IllegalArgumentException("Unsupported digest length " + hash.length);
        }
        byte[] info = new byte[prefix.length + hash.length];
        System.arraycopy(prefix, 0, info, 0, prefix.length);
        System.arraycopy(hash, 0, info, prefix.length, hash.length);
        return info;
    }

    private static PrivateKey privateKey(RsaKeyParameters key) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        if (key instanceof RsaPrivateCrtKeyParameters) {
            RsaPrivateCrtKeyParameters k = (RsaPrivateCrtKeyParameters) key;
            return factory.generatePrivate(new RSAPrivateCrtKeySpec(k.modulus, k.publicExponent, k.exponent, k.p, k.q, k.dP, k.dQ, k.qInv));
        }
        return factory.generatePrivate(new RSAPrivateKeySpec(key.modulus, key.exponent));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
