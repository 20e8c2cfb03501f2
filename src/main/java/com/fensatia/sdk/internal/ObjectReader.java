/*
 * Source of Asn1Object values, where reading the next one may fail with IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface ObjectReader {
    Asn1Object readAsn1Object() throws IOException;
}
