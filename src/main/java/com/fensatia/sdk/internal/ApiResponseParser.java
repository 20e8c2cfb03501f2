/*
 * Reads a JSON response string and returns its "data" object when the "result" inside "receipt" is
 * "success", or null for a failure that still carries "protocol_version" and "name".
 */
package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser extends JsonMessages {

    /**
     * Every other outcome, including malformed JSON or any missing field, throws a
     * RuntimeException built from the JSONException's text, so callers see no checked exception
     * and no chained cause.
     */
    protected static JSONObject parseData(String message) {
        try {
            JSONObject object = new JSONObject(message);

            JSONObject received = object.getJSONObject("receipt");
            String result = received.getString("result");
            if (!"success".equals(result)) {
                try {
                    // a failed response without these fields is malformed
                    String protocolVersion = object.getString("protocol_version");
                    String apiName = object.getString("name");
                    return null;
                } catch (JSONException e1) {
                    throw new RuntimeException(e1.toString());
                }
            }

            return object.getJSONObject("data");
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }


}
