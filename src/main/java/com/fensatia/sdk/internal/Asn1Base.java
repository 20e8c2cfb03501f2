package com.fensatia.sdk.internal;

/**
 * Root of the ASN.1 object model: every object can give its ASN.1 form.
 */
public abstract class Asn1Base implements BytesProvider {
    @Override
    public abstract Asn1Object asObject();
}
