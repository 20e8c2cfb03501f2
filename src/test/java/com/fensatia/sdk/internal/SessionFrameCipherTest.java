package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The symmetric frame cipher of an eSocket session, as CommandWriter and CommandReader use it:
 * both ends derive the key from the two challenges, the writer encrypts with a fresh nonce whose
 * length VersionSupport picks, and the reader decrypts with the nonce sent in the frame. Also the
 * RSA layer of the challenge exchange (RsaCertificate's CipherWrapper).
 */
public class SessionFrameCipherTest {

    private static byte[] roundTrip(int version, byte[] payload) throws IOException {
        byte[] userChallenge = RandomUtil.randomBytes(32);
        byte[] companyChallenge = RandomUtil.randomToken();
        SecretKeyBytes writerKey = new SecretKeyBytes(KeyDerivation.derive(userChallenge, companyChallenge));
        SecretKeyBytes readerKey = new SecretKeyBytes(KeyDerivation.derive(userChallenge, companyChallenge));

        byte[] nonce = RandomUtil.randomNonce(VersionSupport.isSupported(version) ? 12 : 16);
        byte[] encrypted = CipherFactory.create(version, CipherMode.ENCRYPT, writerKey, nonce).crypt(payload, payload.length);
        assertFalse(java.util.Arrays.equals(payload, encrypted));
        return CipherFactory.create(version, CipherMode.DECRYPT, readerKey, nonce).crypt(encrypted, encrypted.length);
    }

    @Test
    public void gcmFrameOfTheDefaultVersionReadsBack() throws IOException {
        byte[] payload = "{\"name\":\"handshake\",\"protocol_version\":\"1.15\"}".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(payload, roundTrip(263, payload));
    }

    @Test
    public void cbcFrameOfAnOlderVersionReadsBack() throws IOException {
        for (int length : new int[] {0, 1, 15, 16, 17, 100}) {
            byte[] payload = RandomUtil.randomBytes(length);
            assertArrayEquals(payload, roundTrip(262, payload));
        }
    }

    @Test
    public void derivedKeyDependsOnBothChallenges() {
        byte[] a = RandomUtil.randomBytes(32);
        byte[] b = RandomUtil.randomBytes(32);
        assertEquals(32, KeyDerivation.derive(a, b).length);
        assertArrayEquals(KeyDerivation.derive(a, b), KeyDerivation.derive(a.clone(), b.clone()));
        assertFalse(java.util.Arrays.equals(KeyDerivation.derive(a, b), KeyDerivation.derive(b, a)));
    }

    @Test
    public void alteredGcmFrameIsRejected() throws IOException {
        SecretKeyBytes key = new SecretKeyBytes(KeyDerivation.derive(RandomUtil.randomBytes(32), RandomUtil.randomToken()));
        byte[] nonce = RandomUtil.randomNonce(12);
        byte[] payload = "data".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = CipherFactory.create(263, CipherMode.ENCRYPT, key, nonce).crypt(payload, payload.length);
        encrypted[0] ^= 1;
        try {
            CipherFactory.create(263, CipherMode.DECRYPT, key, nonce).crypt(encrypted, encrypted.length);
            fail("an altered frame must not decrypt");
        } catch (IOException expected) {
        }
    }

    @Test
    public void rsaPaddedBlockReadsBackWithThePrivateKey() {
        Pair2 keyPair = RandomUtil.generateKeyPair(1024);
        byte[] payload = RandomUtil.randomBytes(60);

        StreamCipher encrypter = new CipherWrapper(new RsaBlockCipher());
        encrypter.init(true, new ParametersWithRandom((RsaKeyParameters) keyPair.first, RandomUtil.getSecureRandom()));
        byte[] encrypted = encrypter.processBytes(payload, 0, payload.length);
        assertEquals(128, encrypted.length);

        StreamCipher decrypter = new CipherWrapper(new RsaBlockCipher());
        decrypter.init(false, new ParametersWithRandom((RsaKeyParameters) keyPair.second, RandomUtil.getSecureRandom()));
        assertArrayEquals(payload, decrypter.processBytes(encrypted, 0, encrypted.length));
    }
}
