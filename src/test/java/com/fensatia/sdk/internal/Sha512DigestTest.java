package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class Sha512DigestTest {

    private static String hash(Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestLength()];
        digest.doFinal(out);
        return HexEncoder.encode(out);
    }

    @Test
    public void matchesTheFipsVectors() {
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
            hash(new Sha512Digest(), "abc".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("8e959b75dae313da8cf4f72814fc143f8f7779c6eb9f7fa17299aeadb6889018"
                + "501d289e4900f7e4331b99dec4b5433ac7d329eeb6dd26545e96e55b874be909",
            hash(new Sha512Digest(), ("abcdefghbcdefghicdefghijdefghijkefghijklfghijklmghijklmnhijklmno"
                + "ijklmnopjklmnopqklmnopqrlmnopqrsmnopqrstnopqrstu").getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void doFinalResetsSoTheInstanceHashesAgain() throws Exception {
        Sha512Digest digest = new Sha512Digest();
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        String expected = HexEncoder.encode(MessageDigest.getInstance("SHA-512").digest(data));
        assertEquals(expected, hash(digest, data));
        assertEquals(expected, hash(digest, data));
    }
}
