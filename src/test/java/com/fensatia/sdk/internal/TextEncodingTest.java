package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextEncodingTest {

    @Test
    public void jwsSegmentsAreUrlSafeBase64WithDotPadding() {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x01};
        assertEquals("-_8B", Base64Encoder.encode(data));
        assertEquals("-_8.", Base64Encoder.encode(new byte[] {(byte) 0xfb, (byte) 0xff}));
        assertEquals("-_8", HexEncoder.replace(Base64Encoder.encode(new byte[] {(byte) 0xfb, (byte) 0xff}), ".", ""));
    }

    @Test
    public void hexRoundTripsAndSplitKeepsDotParts() {
        byte[] data = {0x00, 0x7f, (byte) 0x80, (byte) 0xff};
        assertEquals("007f80ff", HexEncoder.encode(data));
        assertArrayEquals(data, HexEncoder.decode("007F80FF"));
        assertArrayEquals(new String[] {"1", "15"}, HexEncoder.split("1.15"));
        assertArrayEquals(new String[] {"3"}, HexEncoder.split("3"));
    }
}
