/*
 * Converts between the JSON form of a services list and ServicesResponse objects.
 * parseServicesStatus reads each entry of the "services" array. It always takes id and version,
 * and takes name, hostname, port and protocol version only when an "info" object is present. It
 * then passes the filled response to the listener. buildServicesStatus writes only id and version
 * per service into a "registered_services_status" message and returns it in a Vector after the
 * code 0x3500. Any JSONException is rethrown as an unchecked RuntimeException carrying the
 * original text.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Services Status Parser Helper Class
 *
 */
public final class ServicesStatusParser extends BaseJsonMessage {
    static void parseServicesStatus(MessageCallback listener, String data) {
        try {
            JSONObject jObj = BaseJsonMessage.parseData(data);
            // When parseData returns null, the listener gets no call at all.
            if (jObj != null) {
                ServicesResponse response = new ServicesResponse();
                JSONArray jServices = jObj.getJSONArray("services");
                ServiceInfo4[] services = new ServiceInfo4[jServices.length()];
                for (int i = 0; i < jServices.length(); i++) {
                    JSONObject jService = jServices.getJSONObject(i);
                    services[i] = new ServiceInfo4();
                    services[i].id = jService.getString("id");
                    services[i].version = jService.getString("version");
                    // Without "info", these four fields stay as the ServiceInfo4 constructor left
                    // them.
                    if (jService.has("info")) {
                        JSONObject jInfo = jService.getJSONObject("info");
                        services[i].name = jInfo.getString("name");
                        services[i].hostname = jInfo.getString("hostname");
                        services[i].port = jInfo.getInt("port");
                        services[i].protocolVersion = jInfo.getInt("esocket_protocol_version");
                    }
                }
                response.services = services;
                listener.onError(response);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static Vector buildServicesStatus(ServicesResponse data) {
        try {
            JSONObject result = new JSONObject();

            JSONArray services = new JSONArray();
            // Any "info" details held in the response are not written back; each service object
            // gets only id and version.
            for (int i = 0; i < data.services.length; i++) {
                JSONObject service = new JSONObject();
                service.put("id", data.services[i].id);
                service.put("version", data.services[i].version);
                services.put(service);
            }

            result.put("services", services);

            JSONObject response = JsonMessages.buildMessage("registered_services_status", "1", "data", result);

            Vector status = new Vector();
            // Element 0 is the code 0x3500, boxed as an Integer, and element 1 is the JSON text.
            status.addElement(0x3500);
            status.addElement(response.toString());
            return status;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
