package com.fensatia.sdk.internal;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Handles certificate checks, key pair generation, signature verification and
 * encryption with the keys of stored certificates.
 */
final class CertificateProcessor {

    private final String uuid;
    private final BlockCipher cipher;
    private final ConfigSource config;
    private static int lastIndex = 0;
    private static int nextIndex = 1;

    /**
     * The uuid is used by createEngine to name the store, so it must be non-null before any method
     * that opens the store is called.
     */
    CertificateProcessor(String U, ConfigSource config, BlockCipher cipher) {
        this.uuid = U;
        this.config = config;
        this.cipher = cipher;
    }

    /**
     * Checks that the certificate exists in the RecordStore.
     * @param serviceId the service ID used to look up the certificate.
     * @return an {@link ServiceKey} object, populated in case of failure.
     */
    final ServiceKey checkCertificate(String serviceId) {
        ServiceKey errorInfo = new ServiceKey();
        // When StringUtils.isEmpty reports the id as empty, no lookup is done and the untouched
        // ServiceKey is returned. Callers see the same result as when the certificate is found.
        if (!StringUtils.isEmpty(serviceId)) {
            int next = nextIndex + 69;
            lastIndex = next % 128;
            int modScore = next % 2;
            try {
                // The lookup key is serviceId in the platform default charset, so the certificate
                // must have been stored under exactly those bytes.
                if (createEngine().loadSealed(serviceId.getBytes()) != null) {
                    return errorInfo;
                }
                int next2 = nextIndex + 101;
                lastIndex = next2 % 128;
                int modScore2 = next2 % 2;
                // A null read means there is no certificate for the id. It is reported as
                // NOT_FOUND, with "certificate" filled into the template.
                errorInfo.code = ErrorCode.NOT_FOUND.code;
                errorInfo.label = String.format(ErrorCode.NOT_FOUND.messageTemplate, "certificate");
                int next3 = lastIndex + 13;
                nextIndex = next3 % 128;
                int modScore3 = next3 % 2;
                return errorInfo;
            } catch (ProtocolException2 e) {
                // Only ProtocolException2 is turned into a FORMATTED error here. Any other exception
                // from the store propagates to the caller.
                errorInfo.code = ErrorCode.FORMATTED.code;
                errorInfo.label = String.format(ErrorCode.FORMATTED.messageTemplate, e.getMessage());
            }
        }
        return errorInfo;
    }

    /**
     * Each call builds a new RecordStore over the same named database. Callers that need several
     * reads should reuse one instance, as encryptEntries does.
     */
    final RecordStore createEngine() throws ProtocolException2 {
        ManagedRecordStoreConfig managedEngineConfig = new ManagedRecordStoreConfig();
        ConfigSource configManager = this.config;
        if (configManager != null) {
            int next = lastIndex + 97;
            nextIndex = next % 128;
            int modScore = next % 2 == 0 ? 0 : 1;
            managedEngineConfig.recordStoreManager = configManager;
            if (modScore == 0) {
                throw null;
            }
        }
        managedEngineConfig.translator = this.cipher;
        // The database name is "s" followed by the uuid with its hyphens removed, so "ab-12-cd"
        // gives "sab12cd".
        managedEngineConfig.databaseName = "s".concat(this.uuid.replace("-", ""));
        RecordStore recordStore = new RecordStore(managedEngineConfig);
        int next2 = nextIndex + 123;
        lastIndex = next2 % 128;
        int modScore2 = next2 % 2;
        return recordStore;
    }

    /**
     * Validates a certificate request and generates the key pair for it.
     * @param request the certificate request.
     * @param attrs   receives the request's attributes and the encoded key pair result.
     * @param errorInfo an ServiceKey object, populated in case of failure.
     */
    final void validateCertificateRequest(KeyRequest request, StringTriple attrs, ServiceKey errorInfo) {
        int next = lastIndex + 27;
        nextIndex = next % 128;
        if (next % 2 != 0) {
            KeyRequest.KeySpec alg = request.keySpec;
            // The request id and alias are copied before any check, so attrs carries them even
            // when validation fails.
            attrs.first  = request.requestId;
            attrs.second = request.keyAlias;
            // Checks run in a fixed order: algorithm, then signature algorithm, then key size.
            // Only the first failure is recorded, and key generation is skipped.
            if (!alg.algorithm.equals("RSA")) {
                errorInfo.code = ErrorCode.INVALID_ALGORITHM.code;
                errorInfo.label = String.format(ErrorCode.INVALID_ALGORITHM.messageTemplate, alg.algorithm);
            } else if (!alg.signatureAlgorithm.equals("SHA256withRSA")) {
                errorInfo.code = ErrorCode.INVALID_SIGNATURE_ALGORITHM.code;
                errorInfo.label = String.format(ErrorCode.INVALID_SIGNATURE_ALGORITHM.messageTemplate, alg.signatureAlgorithm);
            } else if (alg.keySize != 2048) {
                // Only a key size of exactly 2048 passes this check.
                int next2 = nextIndex + 65;
                lastIndex = next2 % 128;
                int modScore2 = next2 % 2;
                errorInfo.code = ErrorCode.INVALID_KEY_SIZE.code;
                errorInfo.label = String.format(ErrorCode.INVALID_KEY_SIZE.messageTemplate, alg.keySize);
            } else {
                byte[] subject;
                try {
                    // A subject that cannot be encoded ends with INVALID_ATTRIBUTE before the
                    // store is opened.
                    subject = new SubjectName(request.subject).encode();
                } catch (Exception e) {
                    errorInfo.code = ErrorCode.INVALID_ATTRIBUTE.code;
                    errorInfo.label = String.format(ErrorCode.INVALID_ATTRIBUTE.messageTemplate, "subject");
                    return;
                }
                try {
                    // The key pair result is stored Base64-encoded with NO_WRAP. On failure
                    // attrs.third is left as it was.
                    attrs.third = Base642.encode(createEngine().sign(request.keyAlias.getBytes(), subject, request.keySpec.keySize), Base64.NO_WRAP);
                } catch (Exception e) {
                    errorInfo.code = ErrorCode.FORMATTED.code;
                    // This uses toString rather than getMessage, so the label also names the
                    // exception class.
                    errorInfo.label = String.format(ErrorCode.FORMATTED.messageTemplate, e.toString());
                    return;
                }
                int next3 = nextIndex + 89;
                lastIndex = next3 % 128;
                if (next3 % 2 != 0) {
                    int fault = 97 / 0;
                }
            }
        } else {
            KeyRequest.KeySpec alg2 = request.keySpec;
            attrs.first = request.requestId;
            attrs.second = request.keyAlias;
            boolean shortCircuit = alg2.algorithm.equals("RSA");
            throw null;
        }
    }

    /**
     * Verify a signature.
     * @param message the attributes to verify.
     * @param output receives the first two attributes of the message.
     * @param errorInfo an {@link ServiceKey} object, populated in case of failure.
     */
    final void verifySignature(TripleString message, TripleString output, ServiceKey errorInfo) {
        int next = nextIndex + 85;
        lastIndex = next % 128;
        boolean modScore3 = next % 2 != 0;
        // The first two attributes are copied before verification, so output is filled even when
        // verification fails.
        output.first  = message.first;
        output.second = message.second;
        try {
            // message.second is verified against the signature decoded from message.third. A false
            // result is reported as NOT_FOUND with "csr" in the template.
            if (!createEngine().confirm(message.second.getBytes(), Base642.decode(message.third, Base64.NO_WRAP))) {
                int next2 = lastIndex + 33;
                nextIndex = next2 % 128;
                int modScore4 = next2 % 2;
                errorInfo.code = ErrorCode.NOT_FOUND.code;
                errorInfo.label = String.format(ErrorCode.NOT_FOUND.messageTemplate, "csr");
            }
        } catch (Exception e) {
            errorInfo.code = ErrorCode.FORMATTED.code;
            // The label is the raw exception message, not a formatted template, and may be null.
            errorInfo.label = e.getMessage();
        }
    }

    /**
     * Encrypts the label with the key of each stored certificate and collects the
     * results together with the matching entries.
     * @param allowedLabelAndAttrs the label and the entries to look up.
     * @param entries  receives the encrypted labels and their entries.
     * @param errorInfo an {@link ServiceKey} object, populated in case of failure.
     */
    final void encryptEntries(ServiceInfo3 allowedLabelAndAttrs, ServiceInfo3 entries, ServiceKey errorInfo) {
        // entries.id is set first, so it is filled even if the store cannot be opened.
        entries.id = allowedLabelAndAttrs.id;
        // The two lists grow together: index k of blocked holds the encrypted label for the id at
        // index k of allowed.
        AbstractCollection blocked = new ArrayList<>(allowedLabelAndAttrs.allowed.length);
        AbstractCollection allowed = new ArrayList<>(allowedLabelAndAttrs.allowed.length);
        RecordStore engine;
        int i = 0;
        try {
            engine = createEngine();
        } catch (Exception e) {
            errorInfo.code = ErrorCode.FORMATTED.code;
            errorInfo.label = e.getMessage();
            return;
        }
        while (true) {
            try {
                if (i < allowedLabelAndAttrs.allowed.length) {
                    int next = lastIndex + 15;
                    nextIndex = next % 128;
                    if (next % 2 != 0) {
                        byte[] bytesKey = allowedLabelAndAttrs.allowed[i].getBytes();
                        byte[] found = engine.loadSealed(bytesKey);
                        RsaKeyParameters mobKeyInfo = engine.loadPublicKey(bytesKey);
                        // Ids that lack either a certificate or key parameters are skipped without
                        // an error, so the output can be shorter than the input.
                        if (found != null) {
                            if (mobKeyInfo != null) {
                                RsaCertificate certificate = new RsaCertificate(new ByteArrayInputStream(found), null, false, mobKeyInfo);
                                // The label is encoded in the platform default charset and
                                // encrypted with the stored certificate's key.
                                byte[] signature = certificate.encrypt(new DigestAlgorithm(), allowedLabelAndAttrs.label.getBytes());
                                blocked.add(Base642.encode(signature, Base64.NO_WRAP));
                                allowed.add(allowedLabelAndAttrs.allowed[i]);
                            }
                        }
                        i++;
                    } else {
                        byte[] bytesKey2 = allowedLabelAndAttrs.allowed[i].getBytes();
                        engine.loadSealed(bytesKey2);
                        engine.loadPublicKey(bytesKey2);
                        throw null;
                    }
                } else {
                    entries.blocked = new String[blocked.size()];
                    // Both arrays are sized from blocked, which is correct only because both lists
                    // always receive an element together.
                    entries.allowed = new String[blocked.size()];
                    entries.blocked = (String[]) blocked.toArray(entries.blocked);
                    entries.allowed = (String[]) allowed.toArray(entries.allowed);
                    int ni = nextIndex + 1;
                    lastIndex = ni % 128;
                    int score = ni % 2;
                    return;
                }
            } catch (Exception e) {
                // Any exception aborts the whole call. Results gathered so far are dropped, and
                // entries.blocked and entries.allowed keep their previous values.
                errorInfo.code = ErrorCode.FORMATTED.code;
                errorInfo.label = e.getMessage();
                return;
            }
        }
    }
}
