package com.fensatia.sdk.internal;

/**
 * Where the enrolment requests are posted: an address that the transport prefixes with its
 * scheme.
 */
public interface ServiceEndpoint {
    String getAddress();
}
