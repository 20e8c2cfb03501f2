/*
 * Adapts an Asn1StreamParser into ASN.1 objects. readAsn1Object wraps the parser's next vector in
 * a DerContentObject and turns an IllegalArgumentException into SdkIoException. asObject turns
 * both failure kinds into SdkStateException for callers that take no checked exception.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DerSource implements ObjectReader, BytesProvider {
    private Asn1StreamParser source;

    public DerSource(Asn1StreamParser contentHolder) {
        this.source = contentHolder;
    }

    @Override
    public final Asn1Object readAsn1Object() throws IOException {
        try {
            return new DerContentObject(this.source.readVector());
        } catch (IllegalArgumentException e) {
            throw new SdkIoException(e.getMessage(), e);
        }
    }

    @Override
    public final Asn1Object asObject() {
        try {
            return readAsn1Object();
        } catch (IOException e) {
            throw new SdkStateException("unable to get DER object", e);
        } catch (IllegalArgumentException e2) {
            throw new SdkStateException("unable to get DER object", e2);
        }
    }
}
