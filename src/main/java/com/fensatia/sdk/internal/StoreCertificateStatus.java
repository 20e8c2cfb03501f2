/*
 * Builds the store_certificate_status request and checks its response. queryStatus needs protocol
 * version 1.2 or later and returns a Vector holding an Integer followed by the JSON message text;
 * older versions get a PinException thrown without a throws clause. validateStatus inspects only
 * responses that JsonMessages reports as successful.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreCertificateStatus extends BaseUpdater {
    private static final ProtocolVersion STATUS_VERSION = new ProtocolVersion("1.2");

    public static Vector queryStatus(ProtocolVersion version, TripleString trippleString, ServiceKey serviceKey) {
        if (version.isAtLeast(STATUS_VERSION)) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("store_certificate_id", trippleString.first);
                jSONObject.put("alias", trippleString.second);
                JSONObject statusMessage = JsonMessages.buildStatusMessage("store_certificate_status", version.toString(), "store_certificate_status", jSONObject, serviceKey);
                Vector vector = new Vector();
                vector.addElement(Integer.valueOf(16384));
                vector.addElement(statusMessage.toString());
                return vector;
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        }
        // throwUnchecked never returns; the throw keyword here only satisfies the compiler.
        throw StoreCertificateStatus.<RuntimeException>throwUnchecked(new PinException());
    }

    static void validateStatus(FingerprintListener responseHandler, String str) {
        try {
            if (JsonMessages.isSuccess(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // The body sits under the key named by the "name" field; getString throws
                // JSONException when a field is missing, and that is rethrown as RuntimeException.
                JSONObject body = jSONObject.getJSONObject(jSONObject.getString("name"));
                body.getString("store_certificate_id");
                body.getString("alias");
                responseHandler.getId();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
