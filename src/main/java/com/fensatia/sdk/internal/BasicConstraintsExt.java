package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * The basic constraints extension of an X.509 certificate: SEQUENCE { cA BOOLEAN DEFAULT FALSE,
 * pathLenConstraint INTEGER OPTIONAL }, as decoded by AsnReader.
 */
public final class BasicConstraintsExt {
    public final boolean isCa;

    public BasicConstraintsExt(Vector seq) {
        // An empty sequence, or one that starts with the path length, means cA is false.
        this.isCa = seq.size() > 0 && (seq.elementAt(0) instanceof Boolean) && ((Boolean) seq.elementAt(0)).booleanValue();
    }
}
