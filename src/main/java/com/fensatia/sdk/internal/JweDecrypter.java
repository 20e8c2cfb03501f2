package com.fensatia.sdk.internal;

import androidx.annotation.NonNull;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link mode.PayloadHandler} that decrypts a JWE and notifies a {@link ServiceStarter} with the resulting
 * plaintext.
 * <p>
 * A JWE payload is only decrypted if its 'enc' is A256GCM, its 'alg' is accepted by one of the key
 * decrypters and its 'kid' matches the current certificate.
 *
 */
public final class JweDecrypter implements mode.PayloadHandler {
    private final CertificateManager certificateProvider;
    private final ServiceStarter callback;
    private final KeyDecrypter keyAlgorithms;
    private final AuthSession validator;
    private final KeyUnwrapper keyProvider;
    private final AesKeyHelper cipher;
    private static int tempIndex;
    private static int tokenIndex = 1;

    public JweDecrypter(AesKeyHelper aesKeyHelper, KeyDecrypter algorithms, KeyUnwrapper keyUnwrapper,
                        CertificateManager keyStorage, ServiceStarter enrollmentCallback, AuthSession validator) {
        this.cipher = aesKeyHelper;
        this.keyAlgorithms = algorithms;
        this.keyProvider = keyUnwrapper;
        this.certificateProvider = keyStorage;
        this.callback = enrollmentCallback;
        this.validator = validator;
    }

    /**
     * Checks run in order alg, enc, certificate, kid. A null certificate is rejected before kid is
     * compared with its common name.
     */
    private void validateHeader(JweHeader header) {
        try {
            tokenIndex = (tempIndex + 17) % 128;
            RsaCertificate certificate = this.certificateProvider.getCertificate();
            // The alg must be one the KeyDecrypter supports or RSA-OAEP-256; decrypt uses the same
            // test to pick the key source.
            if (!KeyDecrypter.supports(header.algorithm) && !KeyUnwrapper.isRsaOaep256(header.algorithm)) {
                throw new mode.SdkException("JWE header 'alg' invalid");
            }
            // optString gives "" for a missing member, so a missing enc fails here rather than
            // throwing a NullPointerException.
            if (!header.encryption.equals("A256GCM")) {
                throw new mode.SdkException("JWE header 'enc' invalid");
            }
            if (certificate == null) {
                throw new mode.SdkException("JWE header 'kid' could not be validated, certificate == null");
            }
            if (!header.keyId.equals(certificate.commonName)) {
                throw new mode.SdkException("JWE header 'kid' invalid");
            }
            int i = tokenIndex + 9;
            tempIndex = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            // Rethrown unchanged, so an SdkException reaches the caller with its own message.
            throw sneakyThrow(thrown);
        }
    }

    @Override // mode.PayloadHandler
    public final void handle(@NonNull String str) {
        int i = tokenIndex + 69;
        tempIndex = i % 128;
        boolean odd = i % 2 != 0;
        // The callback runs only after decryption succeeds. Any failure propagates and start is
        // never called.
        String plaintext = decrypt(str);
        this.callback.start(plaintext);
        if (odd) {
            int unused = 44 / 0;
        }
    }

    public final String decrypt(@NonNull String str) {
        try {
            // Explicit check, because @NonNull is not enforced at runtime.
            if (str == null) {
                throw new NullPointerException("jweString == null");
            }
            CompactJwe jwe;
            byte[] headerBytes;
            try {
                jwe = new CompactJwe(str);
                // The header segment is kept in its encoded form from the original string. It is
                // passed to AES-GCM as additional authenticated data and must match the sender's
                // bytes exactly.
                headerBytes = str.split("\\.")[0].getBytes();
            } catch (JwePartsException e) {
                throw new mode.SdkException("JWE should have 5 parts");
            } catch (Base64Exception e) {
                throw new mode.SdkException("JWE base64 invalid");
            }
            JweHeader header;
            try {
                header = new JweHeader(jwe.header);
            } catch (JSONException e) {
                throw new mode.SdkException("JWE header malformed");
            }
            int index = tokenIndex;
            tempIndex = (index + 51) % 128;
            int next = index + 33;
            tempIndex = next % 128;
            validateHeader(header);
            if (next % 2 != 0) {
                KeyDecrypter.supports(header.algorithm);
                throw null;
            }
            try {
                SecretKey key;
                // Supported KeyDecrypter algorithms take precedence. Anything else passed
                // validateHeader as RSA-OAEP-256 and goes to the unwrapper.
                if (KeyDecrypter.supports(header.algorithm)) {
                    key = this.keyAlgorithms.decryptKey(jwe.encryptedKey);
                } else {
                    key = this.keyProvider.unwrapAesKey(jwe.encryptedKey);
                    tokenIndex = (tempIndex + 119) % 128;
                }
                // The content key is checked before the content is decrypted.
                if (!AesKeyHelper.isValidAesKey(key)) {
                    throw new mode.SdkException("JWE content corrupt");
                }
                byte[] plaintext = AesKeyHelper.decrypt(key, jwe.content, headerBytes);
                return new String(plaintext);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                    | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException
                    | InvalidParameterSpecException | KeyDecryptionException e) {
                // Every key and cipher failure collapses into one message, so a bad key cannot be
                // told apart from a failed tag check.
                throw new mode.SdkException("JWE content corrupt");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final class JweHeader {
        final String algorithm;
        final String encryption;
        final String keyId;

        JweHeader(String str) throws JSONException {
            JSONObject jSONObject = new JSONObject(str);
            // optString returns "" for absent members, so these fields are never null.
            this.algorithm = jSONObject.optString("alg");
            this.encryption = jSONObject.optString("enc");
            this.keyId = jSONObject.optString("kid");
        }
    }
}
