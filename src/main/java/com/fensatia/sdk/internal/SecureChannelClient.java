package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;

public final class SecureChannelClient {
    private final ServiceEndpoint session;
    private final CertificateManager keyStore;
    private final CertificateListSource certificates;
    private ResourceFetcher transport;
    private static byte[] signingLabel = {0x30, 0xC, 0x31, 0xA, 0x30, 0x8, 0x6, 0x3, 0x55, 0x4, 0x3, 0xC, 0x1, 0x78};

    /**
     * certificates must be non-empty. Its first entry is parsed here only to fail at construction
     * if it cannot be read as an RsaCertificate.
     */
    public SecureChannelClient(ServiceEndpoint session, CertificateManager keyStore, CertificateListSource certificates, ResourceFetcher transport) {
        this.session = session;
        this.keyStore = keyStore;
        this.certificates = certificates;
        this.transport = transport;
        X509Certificate serverCert = (X509Certificate) certificates.values().get(0);
        try {
            RsaCertificate tempCert = new RsaCertificate(new ByteArrayInputStream(serverCert.getEncoded()), null, true);
        } catch (Exception e) {
            e.getMessage();
            throw new RuntimeException(e);
        }
    }

    public RsaCertificate establishSession() throws DeviceCertificateException, IOException {
        Pair2 pair2 = RandomUtil.generateKeyPair(2048);
        BigInteger[] moduli = CertificateKeys.moduli(certificates.values());
        // A fresh 2048-bit key pair is generated for every request.
        byte [] signingRequest = CertificateRequestEncoder.signRequest(signingLabel, pair2, moduli);

        // The key alias is created once and reused by later requests.
        if (keyStore.pendingCertBytes == null) {
            keyStore.pendingCertBytes = keyStore.generateValidCertBytes();
        }
        // The request and key pair are stored before sending, so they persist even if the exchange
        // fails.
        keyStore.store.storeKeyPair(keyStore.pendingCertBytes, signingLabel, signingRequest, pair2);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);
        // Frame is a marker byte, a 2-byte big-endian length, then the request. writeShort keeps
        // only the low 16 bits of the length, so lengths over 65535 are framed wrongly.
        output.writeByte(0xCD);
        output.writeShort(signingRequest.length);
        output.write(signingRequest);
        output.flush();
        output.close();
        byte []request = buffer.toByteArray();

        byte []response = transport.fetch(session.getAddress(), request);

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(response));
        // readByte sign-extends, so a byte above 0x7F compares as a negative int.
        int responseCode = input.readByte();
        if (responseCode != -49) {
            throw new IOException("Incorrect response code");
        }
        byte[] signedCertificate = ByteIo.readShortArray(input);
        // The returned certificate is installed with the key pair that produced this request.
        keyStore.installCertificate(signedCertificate, pair2);

        return keyStore.getCertificate();
    }

    /**
     * Each part gets a 2-byte length prefix, and the frame ends with the byte 0x01. Arrays longer
     * than 65535 bytes lose their high length bits.
     */
    private static byte[] buildFrame(byte[] context, byte[] payload, byte[] key) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        DataOutputStream output = new DataOutputStream(buffer);

        output.writeShort(context.length);
        output.write(context);

        output.writeShort(payload.length);
        output.write(payload);

        output.writeShort(key.length);
        output.write(key);

        output.writeByte(0x1);

        output.flush();
        return buffer.toByteArray();
    }

    public RsaCertificate sendMessage(byte []context, byte []payload) throws DeviceCertificateException, IOException {
        Pair2 pair2 = RandomUtil.generateKeyPair(2048);
        BigInteger[] moduli = CertificateKeys.moduli(certificates.values());
        byte []signingRequest = CertificateRequestEncoder.signRequest(signingLabel, pair2, moduli);

        if (keyStore.pendingCertBytes == null) {
            keyStore.pendingCertBytes = keyStore.generateValidCertBytes();
        }
        keyStore.store.storeKeyPair(keyStore.pendingCertBytes, signingLabel, signingRequest, pair2);

        byte []intermediateKey = buildFrame(context, payload, signingRequest);
        DigestAlgorithm digestAlgorithm = new DigestAlgorithm();

        // Signed with the currently installed certificate, which is replaced only after the
        // response arrives.
        byte []signature = keyStore.getCertificate().encrypt(digestAlgorithm, intermediateKey);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        output.writeByte(0xCE);
        output.writeShort(intermediateKey.length);
        output.write(intermediateKey);
        output.writeShort(signature.length);
        output.write(signature);

        output.flush();
        output.close();

        byte []request = buffer.toByteArray();
        byte []response = transport.fetch(session.getAddress(), request);

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(response));
        int responseCode = input.readByte();
        if (responseCode != -49) {
            throw new IOException("Incorrect response code");
        }
        byte[] signedCertificate = ByteIo.readShortArray(input);
        keyStore.installCertificate(signedCertificate, pair2);

        return keyStore.getCertificate();

    }
}
