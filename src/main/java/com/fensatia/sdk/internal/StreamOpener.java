package com.fensatia.sdk.internal;

import java.io.IOException;

public final class StreamOpener implements StreamSource {
    private ContentHolder source;

    StreamOpener(ContentHolder source) {
        this.source = source;
    }

    /**
     * Each call wraps the current content in a new DefaultPolicy.
     */
    @Override
    public final Asn1Object openStream() throws IOException {
        return new DefaultPolicy(this.source.getContent());
    }

    /**
     * Rethrows an IOException as an unchecked SdkStateException, keeping its message and cause.
     */
    @Override
    public final Asn1Object openStreamSafe() {
        try {
            return this.openStream();
        } catch (IOException e) {
            throw new SdkStateException(e.getMessage(), e);
        }
    }
}
