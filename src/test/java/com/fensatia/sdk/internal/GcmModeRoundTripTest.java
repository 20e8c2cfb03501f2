package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GcmModeRoundTripTest {
    @Test
    public void encryptThenDecryptGivesPlaintextBack() throws Exception {
        SecretKeyBytes key = new SecretKeyBytes(RandomUtil.randomBytes(32));
        byte[] iv = RandomUtil.randomNonce(12);
        byte[] plain = "frame payload 0123456789".getBytes(StandardCharsets.UTF_8);

        GcmMode enc = new GcmMode(CipherMode.ENCRYPT, key, iv);
        enc.resetState();
        byte[] sealed = enc.crypt(plain, plain.length);
        assertEquals(plain.length + 16, sealed.length);

        GcmMode dec = new GcmMode(CipherMode.DECRYPT, key, iv);
        dec.resetState();
        assertArrayEquals(plain, dec.crypt(sealed, sealed.length));
    }
}
