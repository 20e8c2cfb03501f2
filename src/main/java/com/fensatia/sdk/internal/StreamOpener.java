/*
 * Adapts an Asn1StreamParser to ObjectEncodable, turning each vector it reads into a BerSet.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class StreamOpener implements ObjectEncodable {
    private Asn1StreamParser source;

    StreamOpener(Asn1StreamParser source) {
        this.source = source;
    }

    /**
     * Each call wraps the objects read next in a new BerSet.
     */
    @Override
    public final Asn1Object readAsn1Object() throws IOException {
        return new BerSet(this.source.readVector());
    }

    /**
     * Unchecked form of readAsn1Object: an IOException becomes SdkStateException, keeping the
     * message and cause.
     */
    @Override
    public final Asn1Object asObject() {
        try {
            return this.readAsn1Object();
        } catch (IOException e) {
            throw new SdkStateException(e.getMessage(), e);
        }
    }
}
