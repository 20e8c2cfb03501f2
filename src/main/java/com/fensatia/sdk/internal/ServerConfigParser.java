/*
 * Parses a JSON config whose "name" field names another top-level object. It reads
 * check_certificate_id, hash and aliases from that object into a ServiceInfo3 and passes the
 * result to the listener. Any JSONException is rethrown as a RuntimeException carrying the
 * exception's text.
 */
package com.fensatia.sdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfigParser extends BaseUpdater {
    static void parse(FingerprintListener handler, String json) {
        try {
            JSONObject root = new JSONObject(json);
            // For {"name":"svc","svc":{...}} this reads the "svc" object. If the entry is missing
            // or is not an object, getJSONObject throws, which ends in the RuntimeException below.
            JSONObject entry = root.getJSONObject(root.getString("name"));
            if (entry != null) {
                ServiceInfo3 info = new ServiceInfo3();
                info.id = entry.getString("check_certificate_id");
                info.label = entry.getString("hash");
                JSONArray jsonArray = entry.getJSONArray("aliases");
                // The aliases are copied in order, and an empty array gives a zero-length allowed
                // array.
                info.allowed = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    info.allowed[i] = jsonArray.getString(i);
                }
                handler.onServiceInfo(info);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
