package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertUpdater extends BaseUpdater {

    private static final ProtocolVersion VERSION = new ProtocolVersion("1.4");

    /**
     * Does nothing unless the message is a success reply; the handler is called once per
     * successful message.
     */
    static void applyUpdate(FingerprintListener responseHandler, String message) {
        try {
            if (JsonMessages.isSuccess(message)) {
                final AccessList cu = new AccessList();
                final JSONObject reply = new JSONObject(message);
                // The payload sits under the key named by the reply's own "name" field.
                final JSONObject certPins = reply.getJSONObject(reply.getString("name"));

                // "add" is optional; when it is absent, cu.entries is left untouched rather than
                // set to an empty list.
                final JSONArray addedCerts = certPins.optJSONArray("add");
                if (addedCerts != null) {
                    final List<AccessList.Entry> entries = new ArrayList<>();
                    for (int i = 0; i < addedCerts.length(); i++) {
                        // A non-object element throws ClassCastException, which the JSONException
                        // handler below does not catch.
                        final JSONObject addedCert = (JSONObject) addedCerts.get(i);
                        final String id = addedCert.getString("id");
                        final String certificate = addedCert.getString("certificate");
                        entries.add(new AccessList.Entry(id, certificate));
                    }
                    cu.entries = entries;
                }

                // "remove" is optional in the same way; only each element's "id" is read.
                final JSONArray removedCerts = certPins.optJSONArray("remove");
                if (removedCerts != null) {
                    final List<String> names = new ArrayList<>();
                    for (int i = 0; i < removedCerts.length(); i++) {
                        final JSONObject removedCert = (JSONObject) removedCerts.get(i);
                        final String id = removedCert.getString("id");
                        names.add(id);
                    }
                    cu.names = names;
                }

                responseHandler.onAccess(cu);
            }
        } catch (JSONException e) {
            // Only the exception text is kept; the original JSONException is not attached as the
            // cause.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Builds the request without sending it; versions older than 1.4 are refused with
     * PinException.
     */
    @SneakyThrows
    public static Vector fetchCertPins(ProtocolVersion version, IdSet idSet) {
        if (!version.isAtLeast(VERSION)) {
            throw new PinException();
        }

        try {
            // The body has the shape {"cert_list":[{"id":...},...]}; an empty IdSet gives an empty
            // array.
            JSONObject certList = new JSONObject();
            final JSONArray idList = new JSONArray();
            for (String id : idSet.ids) {
                final JSONObject certDescr = new JSONObject();
                certDescr.put("id", id);
                idList.put(certDescr);
            }
            certList.put("cert_list", idList);

            JSONObject fetchCertsRequest = JsonMessages.buildMessage("cert_pins", version.toString(), "cert_pins",
                                                                     certList);

            // Element order matters: the 0x4000 (16384) code comes first, then the serialized JSON
            // request.
            final Vector<Object> fetchCerts = new Vector<>();
            fetchCerts.addElement(0x4000);
            fetchCerts.addElement(fetchCertsRequest.toString());

            return fetchCerts;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());

        }
    }

}
