package com.fensatia.sdk.internal;

import android.util.Base64;

import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-service protocol handler a Payload owns. Incoming vectors go first to the session event
 * handler (VectorFilter -> SessionEventHandler.accept), then to the control codes of
 * SessionCommandHandler. Outgoing messages are built per request type (ValueVisitor), always with
 * the protocol version the session event handler holds (1.15 until the server's handshake reply
 * names another one).
 */
final class Controller extends VectorFilter implements ValueVisitor {
    private final SessionEventHandler handler;
    private final CheckScheduler checks;
    private final ConnectorContract connector;
    private final KeyProvider keyProvider;
    private final mode.Config2 config;
    private final AppInfo appInfo;

    Controller(SessionEventHandler handler, CheckScheduler checks, ConnectorContract connector, KeyProvider keyProvider, mode.Config2 config, AppInfo appInfo) {
        super(handler);
        this.handler = handler;
        this.checks = checks;
        this.connector = connector;
        this.keyProvider = keyProvider;
        this.config = config;
        this.appInfo = appInfo;
    }

    // The handshake state of the service (config hashes, negotiated version).
    final StateHolder getState() {
        return handler.getAuthState();
    }

    final boolean hasVersion() {
        return getState().hasKey();
    }

    final ProtocolVersion getVersion() {
        return getState().getKey().keyType;
    }

    /**
     * The pipeline's cleanup step after the handshake stage: the multifactor step is reset, so
     * the biometric key the handshake reported on is in place again.
     */
    final void clear() {
        connector.reset();
    }

    private ProtocolVersion version() {
        return handler.getProtocolVersion();
    }

    // Element 0 is the per-service JSON code, element 1 the message text.
    private static Vector toVector(JSONObject message) {
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(message.toString());
        return vector;
    }

    /**
     * The per-service handshake, filled from the app facts, the device checks, the biometric
     * status and the secure data key.
     */
    @Override
    public Object visitDefault() {
        ClientInfo info = new ClientInfo();
        info.appVersion = appInfo.getVersionName();
        info.appType = appInfo.getServiceName();
        info.appLanguage = appInfo.getText();
        info.deviceMake = appInfo.getManufacturer();
        info.deviceModel = appInfo.getTitle();
        info.osType = appInfo.getPlatform();
        info.osVersion = appInfo.getId();
        info.osPrivilege = ThreatReportTask.describeStatus(checks.evaluate(config));
        info.biometricEnrolmentStatus = String.valueOf(connector.getStatus());
        // A SafetyNet key is configured when the config carries a non-empty token.
        String token = config.getToken();
        info.safetynetKeyEnabled = token != null && !token.isEmpty();
        info.fingerprintEnabled = appInfo.isFingerprintSupported();
        info.secureDataKey = Base642.encode(keyProvider.awaitKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        info.deviceUnixTime = System.currentTimeMillis() / 1000L;
        return HandshakeJson.buildHandshake(version(), info);
    }

    @Override
    public Object visitNameValuePair(NameValuePair pair) throws PinException {
        return SignupRequest.buildSignupRequest(version(), pair);
    }

    @Override
    public Object visitAuthRequest(AuthRequest authRequest) {
        return AuthMessages.buildAuthRequest(version(), authRequest);
    }

    @Override
    public Object visitPinData(PinData pinData) throws PinException {
        return CertificateFingerprintMessage.buildFingerprintRequest(version(), pinData);
    }

    @Override
    public Object visitIdSet(IdSet idSet) {
        return CertUpdater.fetchCertPins(version(), idSet);
    }

    @Override
    public Object visitStringHolder(StringHolder stringHolder) throws PinException {
        return DataEventMessage.buildDataEvent(version(), stringHolder);
    }

    @Override
    public Object visitAttestationRequest(AttestationRequest attestationRequest, ServiceKey errorInfo) {
        return AuthAnswerBuilder.encodeAuthAnswer(version(), attestationRequest, errorInfo);
    }

    @Override
    public Object visitServiceInfo3(ServiceInfo3 serviceInfo3, ServiceKey errorInfo) throws PinException {
        return CertificateChecker2.checkCertificate(version(), serviceInfo3, errorInfo);
    }

    @Override
    public Object visitTripleString(TripleString tripleString, ServiceKey errorInfo) throws PinException {
        return StoreCertificateStatus.queryStatus(version(), tripleString, errorInfo);
    }

    /**
     * SessionTask: asks for the service's OTP configuration (the handshake's "otp" config hash),
     * answered by the OTP frame.
     */
    @Override
    public Object visitEmpty() {
        return toVector(JsonMessages.buildMessage("otp", version().toString(), "otp", new JSONObject()));
    }

    /**
     * GetServiceSeedOperation: asks for the service seed, answered by the seed blob.
     */
    @Override
    public Object visitNull() {
        return toVector(JsonMessages.buildMessage("service_seed", version().toString(), "service_seed", new JSONObject()));
    }

    /**
     * ForwardSyncHandler2: sends the encoded forward-sync envelope.
     */
    @Override
    public Object visitForwardSyncDto(ForwardSyncDto forwardSyncDto) {
        try {
            JSONObject body = new JSONObject();
            body.put("protobuf", forwardSyncDto.getProtobuf());
            return toVector(JsonMessages.buildMessage("forward_sync", version().toString(), "forward_sync", body));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * SessionHandler: the answer to a pushed context request. As with the auth answer, the
     * packet's JWT header (with kid = the device certificate's common name) and the answers are
     * signed with the holder's transform into signed_data.
     */
    @Override
    public Object visitRequestHolder(RequestHolder request, ServiceKey errorInfo) {
        try {
            JSONObject body = new JSONObject();
            body.put("context_id", request.contextId);
            if (errorInfo.code == 0) {
                JSONObject header = new JSONObject(request.jwtHeaderJson);
                header.put("kid", request.commonName);
                JSONObject payload = new JSONObject();
                payload.put("context_id", request.contextId);
                payload.put("tsg_timestamp", request.tsgTimestamp);
                payload.put("timestamp", request.timestamp);
                payload.put("queries_handset", queriesToJson(request.queriesHandset));
                payload.put("queries_sg", queriesToJson(request.queriesSg));
                String encodedHeader = HexEncoder.replace(Base64Encoder.encode(header.toString().getBytes()), ".", "");
                String encodedPayload = HexEncoder.replace(Base64Encoder.encode(payload.toString().getBytes()), ".", "");
                String signature = HexEncoder.replace(Base64Encoder.encode(request.cipher.transform((encodedHeader + "." + encodedPayload).getBytes())), ".", "");
                body.put("signed_data", encodedHeader + "." + encodedPayload + "." + signature);
            }
            return toVector(JsonMessages.buildStatusMessage("context", version().toString(), "context", body, errorInfo));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // Each answered query: its values, and its status in the same shape as a message status.
    private static JSONObject queriesToJson(Map<String, RequestHolder.RequestEntry> queries) throws JSONException {
        JSONObject result = new JSONObject();
        if (queries == null) {
            return result;
        }
        for (Map.Entry<String, RequestHolder.RequestEntry> query : queries.entrySet()) {
            RequestHolder.RequestEntry entry = query.getValue();
            JSONObject answer = new JSONObject();
            if (entry != null) {
                JSONObject values = new JSONObject();
                if (entry.values != null) {
                    for (Map.Entry<String, String> value : entry.values.entrySet()) {
                        values.put(value.getKey(), value.getValue());
                    }
                }
                answer.put("values", values);
                if (entry.info != null) {
                    JSONObject status = new JSONObject();
                    status.put("code", entry.info.code);
                    if (entry.info.code == 0) {
                        status.put("result", "success");
                    } else {
                        status.put("result", "failure");
                        status.put("message", entry.info.label);
                    }
                    answer.put("status", status);
                }
            }
            result.put(query.getKey(), answer);
        }
        return result;
    }

    /**
     * RequestTask: the answer to a key-pair request: the echoed request id and key alias, and the
     * Base64 certificate request when key generation succeeded.
     */
    @Override
    public Object visitStringTriple(StringTriple stringTriple, ServiceKey errorInfo) throws PinException {
        try {
            JSONObject body = new JSONObject();
            body.put("certificate_request_id", stringTriple.first);
            body.put("alias", stringTriple.second);
            if (errorInfo.code == 0) {
                body.put("certificate_request", stringTriple.third);
            }
            return toVector(JsonMessages.buildStatusMessage("certificate_request_status", version().toString(), "certificate_request_status", body, errorInfo));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * A message given as ready JSON text goes out as it is.
     */
    @Override
    public Object visitString(String str) {
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(str);
        return vector;
    }
}
