package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SdkDigestTest {
    private static String hash(Digest digest, String text) {
        byte[] data = text.getBytes(StandardCharsets.US_ASCII);
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestLength()];
        digest.doFinal(out);
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void sha1AndMd5MatchKnownVectors() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hash(new Sha1Digest(), "abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hash(new Md5Digest(), "abc"));
    }
}
