/*
 * Encodes a PinTriple into a push_details JSON message and wraps it in a two-element Vector: the
 * integer 13568 first, then the message as a JSON string.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageEncoder extends BaseJsonMessage {
    public static Vector encode(PinTriple triple) {
        try {
            JSONObject push = new JSONObject();
            // The triple's key, value and extra fill push_type, push and app_id.
            push.put("push_type", triple.key);
            push.put("push", triple.value);
            push.put("app_id", triple.extra);

            JSONObject message =
                    JsonMessages.buildMessage(
                            "push_details",
                            "1",
                            "data",
                            push);

            Vector params = new Vector();
            params.addElement(13568);
            params.addElement(message.toString());

            return params;
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, carrying only its text.
            throw new RuntimeException(e.toString());
        }
    }
}
