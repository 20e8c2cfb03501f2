/*
 * Turns a StreamSerializable request into a Record and reports readiness through isReady.
 */
package com.fensatia.sdk.internal;

public interface RequestHandler {

    Record handle(StreamSerializable streamSerializable) throws ProtocolException2;

    boolean isReady();
}
