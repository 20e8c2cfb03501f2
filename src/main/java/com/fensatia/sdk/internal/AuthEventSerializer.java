package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes an authentication event.
 */
public final class AuthEventSerializer extends BaseJsonMessage {

    /**
     * Serializes a ServerEntry as an authentication event message.
     * Returns a vector holding the type id and the message as a JSON string.
     * @param entry the authentication event to serialize.
     * @return the serialized data.
     * @throws RuntimeException if a JSON error occurs.
     */
    public static Vector serializeAuthEvent(ServerEntry entry) {
        try {
            JSONObject data = new JSONObject();
            data.put("service_id", entry.key);
            data.put("auth_id", entry.name);
            // The event field is taken from entry.address.
            data.put("event", entry.address);
            // Message type "auth_event", version "1", with the payload under "data".
            JSONObject message = JsonMessages.buildMessage("auth_event", "1", "data", data);
            Vector vector = new Vector();
            // Element 0 is the type id, boxed as an Integer. Element 1 is the JSON text, and
            // readers depend on this order.
            vector.addElement(13568);
            vector.addElement(message.toString());
            return vector;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
