package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the static JSON message builders and parsers.
 */
public abstract class BaseMessage {

    /**
     * Reads the error of a failure reply from its receipt: the receipt's code and its message as
     * the detail. Missing fields stay 0 and "".
     */
    static ServerError parseError(String json) throws JSONException {
        JSONObject receipt = new JSONObject(json).getJSONObject("receipt");
        ServerError error = new ServerError();
        error.code = receipt.optInt("code");
        error.detail = receipt.optString("message");
        return error;
    }
}
