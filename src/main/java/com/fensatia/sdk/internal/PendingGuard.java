package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Routes the per-service JSON messages of the server (code 16512, the client's 16384 + 0x80, as
 * the SDK-level 13568 is answered with 13696; see MessageRouter) to their parsers by the
 * message's name. A reply carries the name of the request it answers. Returns false for any
 * other code or a name without a parser, so the frame goes on to MessageDispatcher5.
 */
final class PendingGuard {
    static boolean check(final FingerprintListener handler, final Vector frame) {
        if (((Integer) frame.elementAt(0)).intValue() != 16512) {
            return false;
        }
        final String json = (String) frame.elementAt(1);
        final String name = JsonMessages.parseName(json);
        if (name.equals("handshake")) {
            HandshakeJson.parseRegistration(handler, json);
        } else if (name.equals("signup")) {
            SignupRequest.validateName(handler, json);
        } else if (name.equals("auth")) {
            AuthMessages.dispatchResponse(handler, json);
        } else if (name.equals("auth_answer")) {
            AuthAnswerBuilder.handleResponse(handler, json);
        } else if (name.equals("cert_pins")) {
            CertUpdater.applyUpdate(handler, json);
        } else if (name.equals("cert_fingerprint")) {
            CertificateFingerprintMessage.parseFingerprintResponse(handler, json);
        } else if (name.equals("check_certificate")) {
            ServerConfigParser.parse(handler, json);
        } else if (name.equals("check_certificate_status")) {
            CertificateChecker2.handleResponse(handler, json);
        } else if (name.equals("store_certificate_status")) {
            StoreCertificateStatus.validateStatus(handler, json);
        } else if (name.equals("t_data_event")) {
            DataEventMessage.handleDataEvent(handler, json);
        } else {
            return false;
        }
        return true;
    }
}
