package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * The extended key usage extension for X.509 certificates.
 *
 */
public final class ExtendedKeyUsageHolder {
    public final Vector purposes = new Vector();

    public ExtendedKeyUsageHolder(final Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            final Object o = vector.elementAt(i);
            if (o instanceof String) {
                purposes.addElement(o);
            } else {
                throw new IllegalArgumentException("Only ObjectIdentifiers allowed in ExtendedKeyUsage.");
            }
        }
    }

}
