/*
 * Encodes payload as one tagged DER element with therapyType as the tag, flushing before reading
 * the buffered bytes out.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PayloadEncoder {

    public static byte[] encode(int therapyType, byte[] payload) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DerOutputStream dOut = new DerOutputStream(bout);
        dOut.writeTagged(therapyType, payload);
        dOut.flush();

        return bout.toByteArray();
    }
}
