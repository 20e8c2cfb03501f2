package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK-level JSON messages, whose replies carry receipt.result and a data object.
 */
public abstract class BaseJsonMessage extends BaseMessage {
    /**
     * Returns the reply's "data" object when its receipt reports success, else null.
     */
    public static JSONObject parseData(String response) throws JSONException {
        if (!JsonMessages.isSuccess(response)) {
            return null;
        }
        return new JSONObject(response).optJSONObject("data");
    }
}
