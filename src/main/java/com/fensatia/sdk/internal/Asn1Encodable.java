package com.fensatia.sdk.internal;

/**
 * A structure that builds its ASN.1 form on demand; equality goes by that form.
 */
public abstract class Asn1Encodable implements BytesProvider {
    @Override
    public int hashCode() {
        return asObject().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BytesProvider)) {
            return false;
        }
        return asObject().equals(((BytesProvider) o).asObject());
    }
}
