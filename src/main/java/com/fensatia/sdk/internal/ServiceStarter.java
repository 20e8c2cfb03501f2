/*
 * Handles an auth response JSON string. start parses it into the session entry and reads its
 * service_id. It then delivers a finished AuthChallenge for that service to the service's session
 * handler, wrapped in a DeliverEvent.
 */
package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceStarter {
    private final SdkContext context;
    private ServiceEntry session;

    ServiceStarter(SdkContext context) {
        this.context = context;
    }

    private void startService(String svcId) {
        TimeUtils sessionManager = this.context.getService(svcId).getSessionInfo();
        AuthChallenge sp = new AuthChallenge(session, new RecordLookup(this.context), svcId);
        sp.markFinished();
        sessionManager.handleEvent(new TimeUtils.DeliverEvent(sp));
    }

    private static String extractServiceId(String json) throws JSONException {
        return new JSONObject(json).getString("service_id");
    }

    public final void start(String json) {
        // session is assigned before the id is read because startService builds its AuthChallenge
        // from this field, not from a parameter.
        this.session = AuthMessages.parseAuthResponse(json);
        try {
            String arg = extractServiceId(json);
            startService(arg);
            return;
        } catch (JSONException e) {
            // A missing service_id becomes an unchecked RuntimeException holding only the
            // JSONException text; session keeps the value just parsed.
            throw new RuntimeException(e.toString());
        }
    }
}
