/*
 * Visitor with one callback per kind of value, each returning an Object result. Several callbacks
 * also take a ServiceKey alongside the value, several may throw PinException, and visitNull,
 * visitEmpty and visitDefault take no argument at all.
 */
package com.fensatia.sdk.internal;

public interface ValueVisitor extends ValueSupplier {
    Object visitNameValuePair(NameValuePair pair) throws PinException;

    Object visitAuthRequest(AuthRequest authRequest);

    Object visitRequestHolder(RequestHolder requestHolder, ServiceKey errorInfo);

    Object visitPinData(PinData pinData) throws PinException;

    Object visitForwardSyncDto(ForwardSyncDto forwardSyncDto);

    Object visitIdSet(IdSet idSet);

    Object visitEmpty();

    Object visitStringHolder(StringHolder stringHolder) throws PinException;

    Object visitStringTriple(StringTriple stringTriple, ServiceKey errorInfo) throws PinException;

    Object visitAttestationRequest(AttestationRequest attestationRequest, ServiceKey errorInfo);

    Object visitNull();

    Object visitServiceInfo3(ServiceInfo3 serviceInfo3, ServiceKey errorInfo) throws PinException;

    Object visitTripleString(TripleString tripleString, ServiceKey errorInfo) throws PinException;

    Object visitString(String str);

    Object visitDefault();
}
