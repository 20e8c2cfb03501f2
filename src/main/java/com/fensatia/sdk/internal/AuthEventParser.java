package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an authentication event response.
 */
public final class AuthEventParser extends BaseJsonMessage {

    /**
     * Parses an authentication event response.
     * @param handler  the handler to invoke once the response has been parsed.
     * @param response the JSON response.
     * @throws RuntimeException if reading the JSON fails.
     */
    static void parseAuthEvent(MessageCallback handler, String response) {
        try {
            JSONObject data = BaseJsonMessage.parseData(response);
            // When there is no data object, the handler is never called.
            if (data != null) {
                ServerEntry entry = new ServerEntry();
                // service_id and auth_id are required and raise JSONException when absent. A
                // missing encrypted_payload becomes an empty string.
                entry.key = data.getString("service_id");
                entry.name = data.getString("auth_id");
                entry.secret = data.optString("encrypted_payload");
                handler.onComplete(entry);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
