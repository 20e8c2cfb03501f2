/*
 * Adapts an Asn1StreamParser to ObjectEncodable: each read takes the parser's next vector and
 * wraps it in a ConfigView.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ContentAdapter
        implements ObjectEncodable {
    private Asn1StreamParser holder;

    ContentAdapter(Asn1StreamParser holder) {
        this.holder = holder;
    }

    @Override
    public final Asn1Object readAsn1Object()
            throws IOException {
        return new ConfigView(this.holder.readVector());
    }

    @Override
    public final Asn1Object asObject() {
        try {
            return readAsn1Object();
        } catch (IOException e) {
            // asObject cannot declare IOException, so a parse failure surfaces as
            // IllegalStateException carrying only the message.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
