/*
 * Builds a service_info request for one service id and turns the reply's data object into a
 * ServiceInfo4 passed to the callback.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceInfoMessage extends ApiResponseParser {

    public static Vector buildServiceInfoRequest(ServiceInfo4 serviceInfo) {
        JSONObject message;
        try {
            JSONObject data = new JSONObject();
            data.put("id", serviceInfo.id);
            // The message version is fixed at 1, and the payload sits under the key data.
            message = JsonMessages.buildMessage("service_info", "1","data" , data);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }

        String messageText = message.toString();
        Vector vector = new Vector();
        vector.addElement(13568);
        vector.addElement(messageText);
        return vector;
    }

    static void parseServiceInfo(MessageCallback listener, String content) {
        try {
            // When parseData yields null, the callback is not invoked.
            JSONObject data = parseData(content);
            if(data != null) {
                ServiceInfo4 serviceInfo = new ServiceInfo4();
                // Every field is required. A missing key such as info.port throws JSONException,
                // which is rethrown as RuntimeException, and the callback is skipped.
                serviceInfo.id = data.getString("id");
                serviceInfo.version = data.getString("version");
                JSONObject info = data.getJSONObject("info");
                serviceInfo.name = info.getString("name");
                serviceInfo.hostname = info.getString("hostname");
                serviceInfo.port = info.getInt("port");
                // The protocol version comes from info.esocket_protocol_version, read as an int.
                serviceInfo.protocolVersion = info.getInt("esocket_protocol_version");
                listener.onResult(serviceInfo);
            }

        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
