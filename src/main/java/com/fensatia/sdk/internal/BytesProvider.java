/*
 * Lets an implementer hand out its Asn1Object form through asObject.
 */
package com.fensatia.sdk.internal;

public interface BytesProvider {
    Asn1Object asObject();
}
