package com.fensatia.sdk.internal;

public interface ValueVisitor extends ValueSupplier {
    Object visitNameValuePair(NameValuePair pair);

    Object visitAuthRequest(AuthRequest authRequest);

    Object visitRequestHolder(RequestHolder requestHolder, ErrorInfo errorInfo);

    Object visitPinData(PinData pinData);

    Object visitForwardSyncDto(ForwardSyncDto forwardSyncDto);

    Object visitIdSet(IdSet idSet);

    Object visitEmpty();

    Object visitStringHolder(StringHolder stringHolder) throws PinException;

    Object visitStringTriple(StringTriple stringTriple, ErrorInfo errorInfo);

    Object visitAttestationRequest(AttestationRequest attestationRequest, ErrorInfo errorInfo);

    Object visitNull();

    Object visitServiceInfo3(ServiceInfo3 serviceInfo3, ErrorInfo errorInfo);

    Object visitTripleString(TripleString tripleString, ErrorInfo errorInfo);

    Object visitString(String str);

    Object visitDefault();
}
