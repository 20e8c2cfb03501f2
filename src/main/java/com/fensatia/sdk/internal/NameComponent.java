package com.fensatia.sdk.internal;

import java.util.Enumeration;

/**
 * One relative name of a distinguished name: a SET of (type OID, value) SEQUENCEs, usually one.
 */
public final class NameComponent extends Asn1Base {
    private final AbstractAsn1Sequence values;

    NameComponent(AbstractAsn1Sequence values) {
        this.values = values;
    }

    /** One or more (type, value) pairs; several make a multi-valued relative name. */
    NameComponent(BaseName[] types, BytesProvider[] values) {
        BytesProvider[] pairs = new BytesProvider[types.length];
        for (int i = 0; i != types.length; i++) {
            pairs[i] = new DerSequence(new BytesProvider[]{types[i], values[i]});
        }
        this.values = new DerSet(pairs);
    }

    /** The (type, value) pairs, in stored order. */
    AbstractSequence[] getTypesAndValues() {
        AbstractSequence[] result = new AbstractSequence[values.size()];
        Enumeration objects = values.getObjects();
        int i = 0;
        while (objects.hasMoreElements()) {
            result[i++] = AbstractSequence.getInstance(objects.nextElement());
        }
        return result;
    }

    @Override
    public Asn1Object asObject() {
        return values;
    }
}
