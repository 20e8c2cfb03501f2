/*
 * Keeps one AES secret key and one RSA key pair, persisted in a StoreBackend database named
 * secureDataKeyStore under two fixed aliases. initKeys must run first: it loads the AES key or
 * generates and saves one on the calling thread, then loads the RSA pair or starts a background
 * thread to generate and save it. awaitKeyPair blocks on a one-shot latch released by whichever of
 * those paths runs, so calling it before initKeys blocks indefinitely. getSecretKey returns null
 * until initKeys has run.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CountDownLatch;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads the AES key and the RSA key pair from the secure data key store,
 * generating and saving them when they are missing.
 */
public final class KeyProvider {
    /**
     * Aliases are built from the names' bytes in the platform default charset, so reads must use
     * the same aliases as writes to find the data.
     */
    private static final Alias symmetricKeyAlias
            = new Alias("symmetricKey".getBytes());
    private static final Alias asymmetricKeyAlias
            = new Alias("asymmetricKey".getBytes());

    /**
     * Count of one, released once per initKeys call: immediately when a stored pair is found,
     * otherwise by the generation thread on success or failure.
     */
    private final CountDownLatch keyReady = new CountDownLatch(1);

    private SecretKey secretKey;
    /**
     * Written by the generation thread; reading it after the latch's await sees that write, since
     * countDown happens-before await returns.
     */
    private KeyPair keyPair;

    private final StoreBackend keyStore;
    
    public KeyProvider(ConfigSource recordStoreManager, BlockCipher translator) {
        final ManagedRecordStoreConfig keyStoreConfig = new ManagedRecordStoreConfig();
        // A null manager leaves the config's own default in place.
        if (recordStoreManager != null) {
            keyStoreConfig.recordStoreManager = recordStoreManager;
        }
        keyStoreConfig.databaseName = "secureDataKeyStore";
        keyStoreConfig.translator = translator;
        // A store that cannot be built surfaces as an unchecked exception, so no KeyProvider
        // exists without a store.
        try {
            this.keyStore = new StoreBackend(keyStoreConfig);
        } catch (final ProtocolException2 e) {
            throw new RuntimeException("Cannot initialize keystore");
        }
    }

    /**
     * Returns null when nothing is stored under the RSA alias, when the stored value is not a
     * CertificateWithPrivateKey, or when its private part is missing or not a KeyByteArray; only a
     * failed read throws.
     */
    private KeyPair loadRsaKeyPair() {
        final Serializable2 rsaKey;
        try {
            rsaKey = keyStore.read(asymmetricKeyAlias);
        } catch (final ProtocolException2 e) {
            throw new RuntimeException("Cannot load rsa key");
        }

        // If null, no certificate (rsa key) was found
        if (rsaKey == null)
            return null;

        if (!(rsaKey instanceof CertificateWithPrivateKey))
            return null;

        final CertificateWithPrivateKey transformedKey = (CertificateWithPrivateKey) rsaKey;
        final Serializable2 privateKey = transformedKey.getPrivateKey();
        if (privateKey != null) {
            if (privateKey instanceof KeyByteArray)
                return rebuildKeyPair(((KeyByteArray) privateKey).getBytes(),
                        transformedKey.getData());
            return null;
        }
        return null;
    }

    /**
     * Stores the public key's encoding as the certificate data and the private key's encoding
     * wrapped in KeyByteArray, the layout loadRsaKeyPair reads back.
     */
    private void saveRsaKeyPair(KeyPair keyPair) throws ProtocolException2, IOException {
        final CertificateWithPrivateKey certificate = new CertificateWithPrivateKey(
                keyPair.getPublic().getEncoded(),
                new KeyByteArray(keyPair.getPrivate().getEncoded()));

        keyStore.write(asymmetricKeyAlias, certificate);
    }

    /**
     * Expects the private key in PKCS#8 form and the public key in X.509 form, the encodings RSA
     * keys return from getEncoded; note the private key comes first.
     */
    private static KeyPair rebuildKeyPair(byte[] privateKey,
            byte[] publicKey) {
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey privateKeyFromBinary = kf
                    .generatePrivate(new PKCS8EncodedKeySpec(privateKey));
            PublicKey publicKeyFromBinary = kf
                    .generatePublic(new X509EncodedKeySpec(publicKey));
            return new KeyPair(publicKeyFromBinary, privateKeyFromBinary);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException("Could load saved key");
        }
    }

    /**
     * Returns null both when no value is stored and when the stored value is not a KeyByteArray; a
     * failed read throws.
     */
    private SecretKey loadAesKey() {
        final Serializable2 aesKey;
        try {
            aesKey = keyStore.read(symmetricKeyAlias);
        } catch (final ProtocolException2 e) {
            throw new RuntimeException("Cannot load aes key");
        }

        // If null, no aes key was found
        if (aesKey != null)
            if (!(aesKey instanceof KeyByteArray))
                return null;
            else
                return new SecretKeySpec(((KeyByteArray) aesKey).getBytes(),
                        "AES");

        return null;
    }

    /**
     * Saved as raw encoded bytes, which loadAesKey wraps back into an AES SecretKeySpec.
     */
    private void saveAesKey(final SecretKey aesKey) throws ProtocolException2, IOException {
        keyStore.write(symmetricKeyAlias,
                new KeyByteArray(aesKey.getEncoded()));
    }

    public final void initKeys(AesKeyHelper aesCipher,
            RsaOaepCipher rsaCrypto) {
        // Loads aes secret key
        if ((this.secretKey = loadAesKey()) == null) {
            try {
                this.secretKey = aesCipher.generateKey();
                // If saving fails, initKeys throws but secretKey already holds the generated,
                // unsaved key.
                saveAesKey(this.secretKey);
            } catch (NoSuchAlgorithmException | ProtocolException2 | IOException e) {
                throw new RuntimeException("Cannot generate aes key");
            }
        }

        // Loads rsa key pair
        this.keyPair = loadRsaKeyPair();
        if (this.keyPair == null) { // Need to generate; awaitKeyPair() blocks until this thread is done
            // A new thread per call; initKeys returns without waiting, so callers that need the
            // pair must go through awaitKeyPair.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KeyProvider.this.keyPair = rsaCrypto
                                .generateKeyPair();
                        saveRsaKeyPair(KeyProvider.this.keyPair);
                        KeyProvider.this.keyReady.countDown();
                    } catch (
                            InvalidAlgorithmParameterException
                            | NoSuchAlgorithmException
                            | ProtocolException2
                            | IOException
                            e
                    ) {
                        // The latch is released before rethrowing so awaitKeyPair callers do not
                        // wait forever; they then get null if generation failed, or the unsaved
                        // pair if only saving failed. The exception ends only the background
                        // thread.
                        KeyProvider.this.keyReady.countDown();
                        throw new RuntimeException(
                                "Cannot generate rsa key");
                    }
                }
            }, "TransaktGenerationThread")
                    .start();
        } else
            this.keyReady.countDown();
    }

    /**
     * Blocks until the RSA pair is ready; an interrupt while waiting becomes an unchecked
     * exception.
     */
    public final KeyPair awaitKeyPair() {
        try {
            this.keyReady.await();
        } catch (final InterruptedException e) {
            throw new RuntimeException("Secure data key generation interrrupted");
        }

        return this.keyPair;
    }

    public final SecretKey getSecretKey() {
        return this.secretKey;
    }
}
