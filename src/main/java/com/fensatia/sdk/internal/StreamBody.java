/*
 * Wraps an Asn1StreamParser as a stream source: values hands out a new ChainedInputStream over it,
 * and readAsn1Object reads such a stream fully into an OctetStringSequence.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBody implements StreamSource {

    private Asn1StreamParser source;

    StreamBody(Asn1StreamParser source) {
        this.source = source;
    }

    @Override
    public final Asn1Object readAsn1Object() throws IOException {
        return new OctetStringSequence(StreamUtils.readAll(new ChainedInputStream(source)));
    }

    @Override
    public final Asn1Object asObject() {
        // Turns the checked read failure into the unchecked SdkStateException, keeping the cause,
        // so callers of asObject need no IOException handling.
        try {
            return readAsn1Object();
        } catch (IOException e) {
            throw new SdkStateException("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }

    @Override
    public final InputStream values() {
        return new ChainedInputStream(source);
    }
}
