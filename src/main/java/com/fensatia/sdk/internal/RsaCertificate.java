/*
 * Parses one DER-encoded X.509 certificate from a stream, optionally with a PKCS#8 RSA private key
 * or ready key parameters, checks its dates and extensions, and verifies its signature against
 * issuer entries held in a cache keyed by name. A self-signed certificate is checked with its own
 * key and can seed the shared static cache. Any other certificate is checked against the cache
 * entry for its issuer and, when caching is requested, becomes an entry for its own subject.
 * Certificates that follow the first one in the stream are parsed recursively into a private copy
 * of the static cache before the first one is verified. A built instance signs, verifies, encrypts
 * and decrypts with its keys.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * X.509 certificate with RSA keys, verified against a cache of issuer certificates.
 */
public final class RsaCertificate {
    public final BigInteger serialNumber;
    public final String commonName;
    /**
     * Not final, unlike the other parsed fields, but only assigned once in the shown code, from
     * the modulus and exponent in the subject public key info.
     */
    public RsaKeyParameters publicKey;
    /**
     * Holds the serial number of the self-signed certificate at the top of the verified chain,
     * because each cached entry passes its recovered value down to its children. Holds zero when
     * the certificate is not trusted.
     */
    public final BigInteger recoveredValue;
    /**
     * For a self-signed certificate, true only if it verified, was not parsed as a trailing chain
     * member, had no contrary key usage and was cached. For any other certificate it equals
     * trusted.
     */
    public final boolean verifiedFlag;
    public final boolean trusted;

    protected StreamCipher cipher;
    public final RsaKeyParameters privateKey;

    /**
     * Set to -1 when the client-side extended usage is absent or there are no v3 extensions, 1 for
     * client-side only, 2 for server-side only, and 3 for any self-signed certificate.
     */
    public final int certType;
    public final CertificateStructure tbsCertificate;
    /**
     * Shared by all instances and keyed by issuer or subject name objects, with CertInfo values.
     * Chain parsing copies it rather than writing into it.
     */
    private static Hashtable cache = new Hashtable();

    public RsaCertificate(InputStream x509, InputStream pkcs8) {
        this(x509, pkcs8, false);
    }

    public RsaCertificate(InputStream x509, InputStream pkcs8, boolean cached) {
        this(x509, pkcs8, cached, null);
    }

    public RsaCertificate(InputStream x509, InputStream pkcs8, boolean cached,
            RsaKeyParameters kp) {
        this(x509, pkcs8, cached, kp, null);
    }
    
    private RsaCertificate(InputStream x509, InputStream pkcs8, boolean cached,
                RsaKeyParameters kp, Hashtable cacheIn) {
        try {
            //RSA Engine init
            cipher = new CipherWrapper(new RsaBlockCipher());
            
            //Read x509
            AsnReader ds = new AsnReader(x509);
            // The three elements come back as raw byte arrays, so element 0 can be hashed exactly
            // as received and each element is re-parsed separately below.
            Vector asnSeq = (Vector) ds.readObject(false);
            
            Hashtable cache = cacheIn;
            // Remaining bytes mean more certificates follow in the same stream. They are loaded
            // into a cache before this certificate's issuer is looked up.
            if (x509.available() > 0) {
                //Populate the cache
                if (cacheIn == null) {
                    cache = new Hashtable();
                    // The copy keeps issuers verified during chain parsing out of the static
                    // cache, so they only serve this call.
                    Hashtable currentCache = RsaCertificate.cache;
                    Enumeration e = currentCache.keys();
                    while (e.hasMoreElements()) {
                        Object key = e.nextElement();
                        cache.put(key, currentCache.get(key));
                    }
                }
                
                //Parse the remaining certificates of the chain into the cache
                while (x509.available() > 0) {
                    // Each nested constructor reads one certificate and recurses on the rest, so
                    // the last certificate finishes first. Because of this, an issuer must come
                    // after its subject in the stream to be cached in time. A trailing self-signed
                    // certificate is never verified, so the top issuer must already be in the
                    // static cache.
                    new RsaCertificate(x509, null, true, null, cache);
                }
            }
            
            //Verify cert integrity
            if (asnSeq.size() != 3)
                throw new IllegalArgumentException(
                        "sequence wrong size for a certificate");

            //TBS cert section
            byte[] enc = (byte[]) asnSeq.elementAt(0);
            AsnReader ais = new AsnReader(new ByteArrayInputStream(enc));
            tbsCertificate = new CertificateStructure((Vector) ais.readObject(
                    true));

            //Signature algorithm
            Vector tbsAlgoSeq = (Vector) new AsnReader(new ByteArrayInputStream((byte[]) asnSeq
                    .elementAt(1))).readObject(true);
            
            //Pull sig value
            byte[] tbsSig = (byte[]) new AsnReader(new ByteArrayInputStream((byte[]) asnSeq
                    .elementAt(2))).readObject(true);
            
            
            
            byte[] digest = null;
            if (tbsAlgoSeq != null) {
                //Hash the TBS section
                Digest hasher = null;
                // The TBS section names the algorithm too, and the two names must agree before one
                // of the five accepted identifiers picks the hash.
                String tbsAlgo = new NamedValue(tbsAlgoSeq).name;
                //TBS verify matches X509
                if (!tbsCertificate.signature.name.equals(tbsAlgo))
                    throw new Exception("X509 and TBS signature algorithm mismatch.");
                
                if (tbsAlgo.equals("1.2.840.113549.1.1.4"))
                    hasher = new Md5Digest();
                else if (tbsAlgo.equals("1.2.840.113549.1.1.5"))
                    hasher = new Sha1Digest();
                else if (tbsAlgo.equals("1.2.840.113549.1.1.11"))
                    hasher = new DigestAlgorithm();
                else if (tbsAlgo.equals("1.2.840.113549.1.1.12"))
                    hasher = new DigestTwo();
                else if (tbsAlgo.equals("1.2.840.113549.1.1.13"))
                    hasher = new Sha512Digest();
                else
                    throw new Exception("Unsupported hashing algorithm.");
                
                //Do hashes
                digest = new byte[hasher.getDigestLength()];
                // The hash covers the complete TBS encoding, including its own header bytes,
                // because element 0 is the raw encoding.
                hasher.update(enc, 0, enc.length);
                hasher.doFinal(digest);
            }
            
            //Populate all values
            serialNumber = tbsCertificate.serialNumber;
            
            //Valid start/end
            if (tbsCertificate.notBefore.getTime() > tbsCertificate.notAfter
                    .getTime()) {
                throw new Exception("Start date larger than end date.");
            }
            // Peer certificates only: not the device's own (it comes with a key), nor the anchor being cached.
            long now = System.currentTimeMillis();
            // Example: a public constructor with cached true gives cacheIn null and cached true,
            // so the date check is skipped. A trailing chain certificate gives cacheIn non-null,
            // so it is checked.
            if (kp == null && pkcs8 == null && (cacheIn != null || !cached)
                    && (now < tbsCertificate.notBefore.getTime()
                    || now > tbsCertificate.notAfter.getTime())) {
                throw new Exception("Certificate is outside its validity period.");
            }

            commonName = (String) tbsCertificate.subject.attributes.get("2.5.4.3");
                

            byte[] encodedPublicKey = tbsCertificate.publicKeyInfo.parameters;
            final String pubAlgo = tbsCertificate.publicKeyInfo.algorithm.name;
            if (!"1.2.840.113549.1.1.1".equals(pubAlgo))
                throw new Exception("Unsupported asymmetric encryption.");
            
            Vector rsaKeyParts = (Vector) new AsnReader(new ByteArrayInputStream(
                    encodedPublicKey)).readObject(true);
            // The public key sequence must hold exactly a modulus and an exponent, used in that
            // order below.
            if (rsaKeyParts.size() != 2)
                throw new IllegalArgumentException("Bad key sequence size: " +
                        rsaKeyParts.size());
            
            // The flags use -1 for an absent extension, 0 for the permitted case and 1 otherwise,
            // which is why the helpers below test sign rather than equality.
            int certType = -1;
            int clientAuth = -1;
            int msPublisher = -1;
            int ca = -1;
            if (tbsCertificate.version == 3 && tbsCertificate.extensions != null){
                ItemTable exts = tbsCertificate.extensions;
                
                //Certificate Basic constraints: 0 for a CA, 1 otherwise
                FlaggedBytes bsOctets = (FlaggedBytes) exts.entries.
                        get("2.5.29.19");
                if (bsOctets != null) {
                    AsnReader bc = new AsnReader(new ByteArrayInputStream(bsOctets.data));
                    Vector q = (Vector)bc.readObject(true);
                    BasicConstraintsExt bcExt = new BasicConstraintsExt(q);
                    // Example: a certificate without basic constraints keeps ca at -1, which still
                    // counts as a CA for the self-signed branch. An explicit non-CA gets 1 and
                    // goes to the issuer lookup instead.
                    ca = (bcExt.isCa)? 0 : 1;
                }
                
                //Certificate Key Usage
                FlaggedBytes uOctets = (FlaggedBytes) tbsCertificate.extensions.entries.
                        get("2.5.29.15");
                if (uOctets!=null) {
                    AsnReader ku = new AsnReader(new ByteArrayInputStream(uOctets.data));
                    //Key Usage
                    PackedInt keyUsage = new PackedInt((byte[])ku.readObject(true));
                    int usage = keyUsage.value;
                    final int KeyUsageSignature = 1 << 2;
                    // Example: a usage value of 4 sets clientAuth to 0, while a value of 3 sets it
                    // to 1, which blocks self-signed caching.
                    clientAuth = ((usage & KeyUsageSignature) > 0)? 0 : 1;
                }
                
                //Certificate Extended Key Usage
                FlaggedBytes mOctets = (FlaggedBytes) tbsCertificate.extensions.entries.
                        get("2.5.29.37");
                if (mOctets != null) {
                    AsnReader ek = new AsnReader(new ByteArrayInputStream(mOctets.data));
                    //Extended Key Usage
                    ExtendedKeyUsageHolder eku = new ExtendedKeyUsageHolder((Vector)ek.readObject(true));
                    
                    // indexOf gives -1 when the purpose is absent, so a non-negative result means
                    // it is listed.
                    int ekuValue = eku.purposes.indexOf("1.3.6.1.5.5.7.3.1");
                    int partnerValue = eku.purposes.indexOf("1.3.6.1.5.5.7.3.2");
                    
                    if (isNonNegative(ekuValue) &&
                            isNonNegative(partnerValue)) {
                        throw new Exception("Marked as company and user certificate.");
                    }
                    msPublisher = isNonNegative(partnerValue)? 1 : -1;
                    // When both purposes are present the exception above has already fired, so the
                    // second assignment only overrides an absent-or-client result.
                    msPublisher = isNonNegative(ekuValue) ? 2 : msPublisher;
                }
                
                // This local shadows the final field, which is only assigned at the end so that
                // the self-signed branch can override it.
                certType = msPublisher;
            }
            
            RsaKeyParameters kparam = kp;
            try {
                //Create the private key info
                if (pkcs8 != null && kp != null)
                    throw new Exception("Both the private key parameters are set; binary and object.");
                
                if (pkcs8 != null) { //Read from pkcs8
                    AsnReader pkcs8s = new AsnReader(pkcs8);
                    // PrivateKeyInfo holds version, algorithm and the key octets, so element 2 is
                    // the encoded RSAPrivateKey.
                    Vector kinfo = (Vector) pkcs8s.readObject(true);
                    
                    byte[] encodedPrivKey = (byte[]) kinfo.elementAt(2);
                    AsnReader ppk = new AsnReader(new ByteArrayInputStream(
                            encodedPrivKey));
                    // parse inside the PrivateKeyInfo
                    Vector c = (Vector) ppk.readObject(true);
                    BigInteger   v = ((BigInteger)c.elementAt(0));

                    if (v.intValue() != 0 && v.intValue() != 1)
                        throw new IllegalArgumentException("wrong version for RSA private key");
                    
                    // Elements 1 to 8 follow the PKCS#1 order: modulus, public and private
                    // exponents, both primes, both prime exponents and the coefficient.
                    kparam = new RsaPrivateCrtKeyParameters(
                            ((BigInteger)c.elementAt(1)), 
                            ((BigInteger)c.elementAt(2)), 
                            ((BigInteger)c.elementAt(3)), 
                            ((BigInteger)c.elementAt(4)), 
                            ((BigInteger)c.elementAt(5)), 
                            ((BigInteger)c.elementAt(6)), 
                            ((BigInteger)c.elementAt(7)), 
                            ((BigInteger)c.elementAt(8)));
                    privateKey = kparam;
                    
                } else if (kp == null) { //No key
                    privateKey = null;
                    
                } else {                 //Use pass-by
                    privateKey = kparam;
                }
                
            } catch (Exception e) {
                // Every key error, including the both-keys check above, is reported under this one
                // message, and the original cause is dropped.
                throw new Exception("Private key invalid: " + e.getMessage());
            }
            
            publicKey = new RsaKeyParameters(
                    false, 
                    ((BigInteger) rsaKeyParts.elementAt(0)), 
                    ((BigInteger) rsaKeyParts.elementAt(1)));
            
            BigInteger recovered;
            RsaCertificate.CertInfo info;
            boolean verified;
            boolean trusted;
            
            //Which cache to use?
            Dictionary someFunction = (cache == null) ? RsaCertificate.cache : cache;
            // The issuer lookup depends on the equality of the name objects, so the same
            // comparison decides both self-signed status and cache hits.
            if (tbsCertificate.issuer.equals(tbsCertificate.subject) && 
                    isNonPositive(ca)) {
                //Self-signed
                info = new CertInfo(publicKey, 
                        tbsCertificate.notBefore,
                        tbsCertificate.notAfter,
                        tbsCertificate.serialNumber);
                // The certificate's own key is used, so a self-signed certificate is checked
                // against itself. Certificates parsed as trailing chain members never pass here.
                verified = cacheIn == null && verifySignature(info, digest, tbsSig);
                
                trusted = verified;
                
                //Cache
                if (verified && isNonPositive(clientAuth) && cached) {
                    verified = verified;
                    
                    // The entry stores the certificate's serial number as its recovered value,
                    // which is how the root serial reaches every certificate verified beneath it.
                    someFunction.put(tbsCertificate.issuer, info);
                } else {
                    verified = false;
                }
                
                // Trusted comes from the signature alone, while verified also needs the caching
                // conditions. A self-signed certificate can therefore be trusted but not verified.
                recovered = trusted ? info.recovered : BigInteger.ZERO;
                certType = 3;
            } else {
                //Not self-signed 
                
                //Get this from the cache
                info = ((RsaCertificate.CertInfo)someFunction.get
                        (tbsCertificate.issuer));
                if (info != null){
                    //Verify
                    if ((trusted = verifySignature(info, digest, tbsSig)) & cached) {
                        
                        //Create new one
                        CertInfo nValue = new CertInfo(publicKey, tbsCertificate.notBefore, 
                                tbsCertificate.notAfter, info.recovered);
                        
                        //Push ahead
                        someFunction.put(tbsCertificate.subject, nValue);
                    }
                } else {
                    trusted = false;
                }
                
                recovered = trusted ? info.recovered : BigInteger.ZERO;
                verified = trusted;
            }
            
            //Set all global values
            this.verifiedFlag = verified;
            this.trusted = trusted;
            this.recoveredValue = recovered;
            this.certType = certType;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves the constructor unchanged, and no partially
            // built object is returned.
            throw rethrow(thrown);
        }
    }

    /**
     * Both helpers read the -1/0/1 flags and indexOf results used in the constructor.
     */
    private static boolean isNonNegative(int bb) {
        return bb >= 0;
    }

    private static boolean isNonPositive(int bb) {
        return bb <= 0;
    }

    /**
     * The method decrypts the signature with the issuer key and compares the digest in element 1
     * of the decoded DigestInfo byte by byte. It returns true on a full match and false when info
     * is null or the lengths differ. It throws when the lengths match but any byte differs.
     */
    private static boolean verifySignature(RsaCertificate.CertInfo info, byte[] digest, byte[] tbsSig) {
        try {
            if (info != null){
                //Decrypt
                byte[] output;
                
                try {
                    //Run, decrypt
                    StreamCipher cipher = new CipherWrapper(new RsaBlockCipher());
                    cipher.init(false, (info.key));
                    output = cipher.processBytes(tbsSig, 0, tbsSig.length);
                    
                } catch (Exception e) {
                    // The message replaces the underlying cause.
                    throw new Exception("Signature decryption fail");
                }
                
                //AsnReader parse
                AsnReader der = new AsnReader(new ByteArrayInputStream(output));
                // Element 0 is the algorithm identifier, which is not compared, so only the hash
                // bytes decide the result.
                byte[] recovered = (byte[]) ((Vector) der.readObject(true))
                        .elementAt(1);
                
                if (digest.length == recovered.length) {
                    int i = 0;
                    for (; i < digest.length; i++) {
                        if (digest[i] != recovered[i]) break;
                    }
                    if (i == digest.length) { //Verified
                        return true;
                    }
                    
                    //Not verified
                    throw new Exception("Signature does not match");
                }
            }
            return false;
            
        } catch (Throwable totalThrowable) {
            throw rethrow(totalThrowable);
        }
    }

    /**
     * Returns the zero padded serial bytes of this certificate.
     */
    public final byte[] getSerialBytes() {
        // toByteArray is a signed big-endian encoding and may add a leading zero byte. Example:
        // serial 128 gives two bytes, 00 80, copied into the last two of 20. A 21-byte encoding
        // copies from offset 1, which keeps the low 20 bytes.
        byte[] serialBytes = serialNumber.toByteArray();
        byte[] returnBytes = new byte[20];
        int length = 20 > serialBytes.length ? serialBytes.length
                : 20;
        System.arraycopy(serialBytes, serialBytes.length - length, returnBytes, 20 - length,
                length);
        return returnBytes;
    }

    /**
     * Sign the data via private key with the hash algorithm indicated.
     * @param digest Hash algorithm
     * @param bytes Data
     * @return Signature
     */
    public final byte[] encrypt(Digest digest, byte[] bytes) {
        // The signature uses the private key, so it needs an instance built with a PKCS#8 stream
        // or key parameters.
        return SignatureVerifier.sign(new SignerEngine(digest),
                bytes, new ParametersWithRandom(privateKey, RandomUtil.getSecureRandom()));
    }

    /**
     * Encrypt/decrypt the data via public key.
     * @param forEncryption True for encryption, decryption otherwise
     * @param bytes Data stream for encryption/decryption
     * @return Output
     */
    public final byte[] process(boolean forEncryption, byte[] bytes) {
        // The instance cipher is re-initialized on every call, so process and decrypt never
        // inherit each other's direction or key.
        cipher.init(forEncryption, new ParametersWithRandom(publicKey, RandomUtil.getSecureRandom()));
        byte[] row2 = bytes;
        return cipher.processBytes(row2, 0, row2.length);
    }

    /**
     * Verify the data / signature
     * @param digest Hash algorithm
     * @param bytes Data
     * @param sig Signature
     * @return True if the signature is valid, false otherwise
     */
    public final boolean verify(Digest digest, byte[] bytes, byte[] sig) {
        return SignatureVerifier.verify(new SignerEngine(digest),
                bytes, sig, new ParametersWithRandom(publicKey, RandomUtil.getSecureRandom()));
    }

    /**
     * Decrypt the data using the set private key.
     * @param bytes Encrypted data
     * @return Decrypted data
     */
    public final byte[] decrypt(byte[] bytes) {
        byte[] data = bytes;
        
        // Init is called with false, so this is the decrypt direction with the private key, the
        // counterpart of process(true, ...) with the public key.
        cipher.init(false, new ParametersWithRandom(privateKey, RandomUtil.getSecureRandom()));
        byte[] row2 = data;
        return cipher.processBytes(row2, 0, row2.length);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    //Used to cache a certificate and to verify a certificate
    final class CertInfo {
        public final Date notBefore;
        public final Date notAfter;
        public final RsaKeyParameters key;
        public final BigInteger recovered;
        
        public CertInfo (RsaKeyParameters key, Date notBefore, 
                Date notAfter, BigInteger recovered){
            this.key = key;
            this.notBefore = notBefore;
            this.notAfter = notAfter;
            this.recovered = recovered;
        }
    }
}
