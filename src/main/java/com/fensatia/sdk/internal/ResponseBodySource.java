/*
 * Adapts a stream parser to ObjectEncodable: each read takes a vector from the parser via
 * readVector and wraps it in a new DerSequence. asObject rethrows any IOException as
 * IllegalStateException carrying only its message.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ResponseBodySource implements ObjectEncodable {
    private Asn1StreamParser source;

    ResponseBodySource(Asn1StreamParser offset) {
        this.source = offset;
    }

    @Override
    public final Asn1Object readAsn1Object() throws IOException {
        return new DerSequence(source.readVector());
    }

    @Override
    public final Asn1Object asObject() {
        try {
            return readAsn1Object();
        }
        catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
