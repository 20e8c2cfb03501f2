/*
 * Persists records in a StoreBackend, each filed under an Alias made from a byte array or string
 * key. sign generates an RSA key pair, encodes a signing request and stores it as a CsrKeyPair;
 * confirm later takes a certificate for the same key, checks it against the stored private key and
 * replaces the record with a CertificateWithPrivateKey. Each load method returns null unless the
 * stored record has the type it expects, so reading a key before it is written, or after it holds
 * another kind of record, yields null rather than an exception.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

/**
 * RSA keys and related operations
 *
 */
public final class RecordStore {
    
    public static final ConfigSource defaultFactory = new BaseValueHolder();
    
    public static final byte[] zeroBlock = new byte[16];
    
    public static final BlockCipher zeroBlockCipher = new NullBlockCipher(zeroBlock);
    
    protected final StoreBackend backend;

    
    /**
     * All records live in the backend built from this config; every method keys into it with a
     * Alias built from its first argument.
     */
    public RecordStore(final ManagedRecordStoreConfig azConfig) throws ProtocolException2 {
        backend = new StoreBackend(azConfig);
    }

    
    public final void storeRaw(final byte[] signedChallenge, final byte[] email) throws ProtocolException2, IOException {
        final Alias key = new Alias(signedChallenge);

        // A later put under the same key replaces whatever record was stored there.
        backend.put(key, new KeyByteArray(email));
    }

    
    public final void storeKeyPair(final byte[] csrChallenge, final byte[] derCert, final byte[] subjectName, final Pair2 keyPair) {
        final Alias key = new Alias(csrChallenge);

        // keyPair.first and keyPair.second are cast to RsaKeyParameters, so a pair holding other
        // key types fails with ClassCastException.
        backend.put(key, new CsrKeyPair(derCert, subjectName,
            new SerializableRsaKey((RsaKeyParameters) keyPair.first),
            new SerializableRsaKey((RsaKeyParameters) keyPair.second)));
    }

    
    public final byte[] loadBytes(final byte[] csrChallenge) throws EmptyConfig, AbortException, IOException {
        // Reads with fetch rather than get, so its failures surface as EmptyConfig or
        // AbortException instead of ProtocolException2.
        final Serializable2 record = backend.fetch(new Alias(csrChallenge));

        return (record instanceof DerCertificateKey) ? ((DerCertificateKey) record).getData() : null;
    }

    
    public final byte[] loadRawBytes(final byte[] csrChallenge) throws ProtocolException2, IOException {
        final Serializable2 record = backend.get(new Alias(csrChallenge));

        return record instanceof KeyByteArray ? ((KeyByteArray) record).getBytes() : null;
    }

    public final byte[] loadSealed(final byte[] canonicalCert) throws ProtocolException2 {
        final Serializable2 record = backend.get(new Alias(canonicalCert));

        return (record instanceof DerCertificateKey) ? ((DerCertificateKey) record).getData() : null;
    }
    
    public final RsaKeyParameters loadPublicKey(final byte[] hash256) {
        final Serializable2 record = backend.get(new Alias(hash256));

        // Both the pending-request record and the confirmed-certificate record are accepted, so
        // the key is readable before and after confirm; the value returned comes from each
        // record's private-key slot.
        if (record instanceof CsrKeyPair) {
            final Serializable2 key = ((CsrKeyPair) record).getPrivateKey();

            return (key instanceof SerializableRsaKey) ? ((SerializableRsaKey) key).getKeyParameters() : null;
        } else if (record instanceof CertificateWithPrivateKey) {
            final Serializable2 key = ((CertificateWithPrivateKey) record).getPrivateKey();

            return (key instanceof SerializableRsaKey) ? ((SerializableRsaKey) key).getKeyParameters() : null;
        } else {
            return null;
        }
    }

    public final byte[] sign(final byte[] otpCodeKeys, final byte[] azValue, final int userCode) {
        return signWith(otpCodeKeys, azValue, userCode, null);
    }

    private byte[] signWith(final byte[] oauthExchangeResityKey, final byte[] ec, final int userCode, final BigInteger[] keySpaceSize) {
        // Each call creates a fresh key pair and overwrites any earlier record under the same key,
        // so a request from an earlier sign can no longer be confirmed.
        final Pair2 keyPair = RandomUtil.generateKeyPair(userCode);
        final byte[] encodedCsr = CertificateRequestEncoder.signRequest(ec, keyPair, keySpaceSize);

        backend.put(new Alias(oauthExchangeResityKey), new CsrKeyPair(ec, encodedCsr,
            new SerializableRsaKey((RsaKeyParameters) keyPair.first),
            new SerializableRsaKey((RsaKeyParameters) keyPair.second)));

        return encodedCsr;
    }

    public final boolean confirm(final byte[] csrChallenge, final byte[] authCodeHid) {
        final Alias key = new Alias(csrChallenge);
        final Serializable2 record = backend.get(key);

        // Only a pending CsrKeyPair can be confirmed; a missing key, an already confirmed record
        // or any other record type gives false and leaves the store unchanged.
        if (record instanceof CsrKeyPair) {
            final CsrKeyPair cp = (CsrKeyPair) record;
            final SerializableRsaKey rsaKey = (SerializableRsaKey) cp.getPrivateKey();
            cp.getSubject();

            // On a match the private key is kept and the certificate replaces the request data; on
            // a mismatch the pending record stays for another attempt.
            if (verifySignature(authCodeHid, rsaKey.getKeyParameters())) {
                backend.put(key, new CertificateWithPrivateKey(authCodeHid, rsaKey));

                return true;
            }
        }

        return false;
    }
    
    public final void putHandler(final String authTokenId, final Handler2 handler) throws ProtocolException2 {
        final Alias key = new Alias(authTokenId);

        backend.put(key, new HandlerRecord(handler));
    }

    public final Handler2 getHandler(final String resourceKey) throws ProtocolException2 {
        final Serializable2 record = backend.get(new Alias(resourceKey));

        return (record instanceof HandlerRecord) ? ((HandlerRecord) record).getHandler() : null;
    }

    
    // Checks that the certificate's public key matches the given key by signing a random token and verifying it.
    private static boolean verifySignature(final byte[] message, final RsaKeyParameters rkp) {
        final AsnReader asnDerNode = new AsnReader(new ByteArrayInputStream(message));
        final Vector asnDerLeaves = (Vector) asnDerNode.readObject(false);

        // The outer sequence must have exactly three elements: certificate body, signature
        // algorithm and signature.
        if (asnDerLeaves.size() != 3) {
            return false;
        }

        final AsnReader asnDerNodeCertificate = new AsnReader(new ByteArrayInputStream((byte[]) asnDerLeaves.elementAt(0)));
        final Vector asnDerLeavesCertificate = (Vector) asnDerNodeCertificate.readObject(false);

        if (asnDerLeavesCertificate.size() < 6) {
            return false;
        }

        int index = 0;
        final AsnReader asnDerNodeVersion = new AsnReader(new ByteArrayInputStream((byte[]) asnDerLeavesCertificate.elementAt(0)));

        // When the first body element is not the optional version entry, every later field sits
        // one position earlier, so index -1 moves the key field from element 6 to element 5.
        if (!(asnDerNodeVersion.readObject(false) instanceof OtpRequest)) {
            index = -1;
        }

        final AsnReader asnDerNodeAlgorithm = new AsnReader(new ByteArrayInputStream((byte[]) asnDerLeavesCertificate.elementAt(index + 6)));
        final AlgorithmSequence algorithmIdentifier = new AlgorithmSequence((Vector) asnDerNodeAlgorithm.readObject(true));

        final AsnReader asnDerNodePk = new AsnReader(new ByteArrayInputStream(algorithmIdentifier.parameters));
        // The parameters must decode to exactly two integers, which become the certificate's RSA
        // key.
        final Vector asnDerLeavesPk = (Vector) asnDerNodePk.readObject(true);

        if (asnDerLeavesPk.size() != 2) {
            return false;
        }

        final RsaKeyParameters certRkp = new RsaKeyParameters(false,
            (BigInteger) asnDerLeavesPk.elementAt(0), (BigInteger) asnDerLeavesPk.elementAt(1));

        // A random 32-byte token signed with the stored key verifies under the certificate's key
        // only when both keys belong to the same pair.
        final byte[] token = RandomUtil.randomBytes(32);
        final SignerEngine signerSignature = new SignerEngine(new DigestAlgorithm());
        final byte[] sig = SignatureVerifier.sign(signerSignature, token, rkp);

        return SignatureVerifier.verify(signerSignature, token, sig, certRkp);
    }
    
}
