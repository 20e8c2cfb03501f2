package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Vector;

import org.junit.Test;

/**
 * A PKCS #10-shaped request (info, algorithm, signature) written with DerOutputStream and signed
 * through SignerEngine, then read back with AsnReader and its signature checked.
 */
public class CertificateRequestDerTest {
    @Test
    public void requestWrittenAndParsedBack() throws Exception {
        Pair2 keyPair = RandomUtil.generateKeyPair(1024);
        RsaKeyParameters pub = (RsaKeyParameters) keyPair.first;

        ByteArrayOutputStream keyBody = new ByteArrayOutputStream();
        DerOutputStream keyDer = new DerOutputStream(keyBody);
        keyDer.writeInteger(pub.modulus);
        keyDer.writeInteger(pub.exponent);
        keyDer.flush();

        ByteArrayOutputStream algBody = new ByteArrayOutputStream();
        DerOutputStream algDer = new DerOutputStream(algBody);
        algDer.writeObjectIdentifier("1.2.3.4");
        algDer.writeNull();
        algDer.flush();

        ByteArrayOutputStream spkiBody = new ByteArrayOutputStream();
        DerOutputStream spkiDer = new DerOutputStream(spkiBody);
        spkiDer.writeSequence(algBody.toByteArray());
        spkiDer.writeBitString(PayloadEncoder.encode(48, keyBody.toByteArray()));
        spkiDer.flush();

        ByteArrayOutputStream infoBody = new ByteArrayOutputStream();
        DerOutputStream infoDer = new DerOutputStream(infoBody);
        infoDer.writeInteger(BigInteger.ZERO);
        infoDer.writeSequence(new byte[0]);
        infoDer.writeSequence(spkiBody.toByteArray());
        infoDer.writeContextZero(null);
        infoDer.flush();
        byte[] info = PayloadEncoder.encode(48, infoBody.toByteArray());

        byte[] signature = SignatureVerifier.sign(new SignerEngine(new DigestAlgorithm()), info, keyPair.second);

        ByteArrayOutputStream reqBody = new ByteArrayOutputStream();
        DerOutputStream reqDer = new DerOutputStream(reqBody);
        reqDer.write(info);
        reqDer.writeSequence(algBody.toByteArray());
        reqDer.writeBitString(signature);
        reqDer.flush();
        byte[] request = PayloadEncoder.encode(48, reqBody.toByteArray());

        Vector outer = (Vector) new AsnReader(new ByteArrayInputStream(request)).readObject(false);
        assertEquals(3, outer.size());
        byte[] readInfo = (byte[]) outer.elementAt(0);
        assertTrue(java.util.Arrays.equals(info, readInfo));

        Vector infoFields = (Vector) new AsnReader(new ByteArrayInputStream(readInfo)).readObject(true);
        assertEquals(BigInteger.ZERO, infoFields.elementAt(0));
        assertTrue(infoFields.elementAt(3) instanceof OtpRequest);
        AlgorithmSequence spki = new AlgorithmSequence((Vector) infoFields.elementAt(2));
        assertEquals("1.2.3.4", spki.algorithm.name);
        Vector keyParts = (Vector) new AsnReader(new ByteArrayInputStream(spki.parameters)).readObject(true);
        assertEquals(pub.modulus, keyParts.elementAt(0));
        assertEquals(pub.exponent, keyParts.elementAt(1));

        byte[] readSignature = (byte[]) new AsnReader(new ByteArrayInputStream((byte[]) outer.elementAt(2))).readObject(true);
        RsaKeyParameters readKey = new RsaKeyParameters(false, (BigInteger) keyParts.elementAt(0), (BigInteger) keyParts.elementAt(1));
        assertTrue(SignatureVerifier.verify(new SignerEngine(new DigestAlgorithm()), readInfo, readSignature, readKey));
    }

    @Test
    public void signedCertificateThatCannotBeReadIsNotTakenAsInstalled() {
        Pair2 keyPair = RandomUtil.generateKeyPair(1024);
        assertThrows(DeviceCertificateException.class,
            () -> new CertificateManager(null).installCertificate(new byte[] {1, 2, 3}, keyPair));
    }
}
