/*
 * Hex encoding and decoding delegated to one shared HexCodec through the PayloadWriter interface.
 * Each call writes into a fresh ByteArrayOutputStream and returns its bytes; any IOException from
 * the codec is rethrown unchecked with its text in the message.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Hex {
    private static final PayloadWriter codec = new HexCodec();

    public static byte[] decode(String str) {
        ByteArrayOutputStream out;
        out = new ByteArrayOutputStream();
        try {
            codec.writeString(str, out);
        }
        catch (IOException e) {
            throw new RuntimeException("exception decoding Hex string: " + e);
        }
        return out.toByteArray();
    }

    public static byte[] encode(byte[] data) {
        // Passes the full array length as the second writeChunk argument.
        return encodeBytes(data, data.length);
    }

    private static byte[] encodeBytes(byte[] data, int offset) {
        ByteArrayOutputStream out;
        out = new ByteArrayOutputStream();
        try {
            codec.writeChunk(data, offset, out);
        }
        catch (IOException e) {
            throw new RuntimeException("exception encoding Hex string: " + e);
        }
        return out.toByteArray();
    }

}
