/*
 * Builds and parses the certificate-fingerprint exchange. buildFingerprintRequest rejects a
 * protocol version unless isAtLeast(1.2) holds. It then wraps the caller's pin version in a
 * cert_fingerprint message and returns a two-element Vector: an Integer tag followed by the JSON
 * text. parseFingerprintResponse reads a successful reply into a new PinData and hands it to the
 * listener. JSON errors in either method surface as RuntimeException carrying only the original
 * exception's text.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateFingerprintMessage extends BaseUpdater {
    private static final ProtocolVersion SUPPORTED_VERSION = new ProtocolVersion("1.2");

    public static Vector buildFingerprintRequest(ProtocolVersion version, PinData pinData) {
        // PinException escapes unchecked through sneakyThrow, so callers can receive it even
        // though the method declares no throws clause.
        if (!version.isAtLeast(SUPPORTED_VERSION)) {
            throw sneakyThrow(new PinException());
        }
        String messageText;

        try {
            JSONObject data = new JSONObject();
            data.put("version", pinData.version);
            JSONObject message = JsonMessages.buildMessage("cert_fingerprint", version.toString(), "cert_fingerprint", data);
            messageText = message.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }

        Vector vector = new Vector();
        // Element order matters: the numeric tag comes first and the message text second.
        vector.addElement(16384);
        vector.addElement(messageText);
        return vector;
    }

    static void parseFingerprintResponse(FingerprintListener listener, String content) {
        try {
            // When isSuccess is false, the listener is never called and nothing is thrown.
            if(JsonMessages.isSuccess(content)) {
                PinData pinData = new PinData();
                JSONObject result = new JSONObject(content);
                String messageName = result.getString("name");
                // The payload sits under the key named by the message's own name field. For
                // example, {"name":"n","n":{"version":"3","fingerprint":{"h":["a","a","b"]}}}
                // yields version 3 and h mapped to {a, b}.
                JSONObject response = result.getJSONObject(messageName);
                String version = response.getString("version");
                pinData.version = version;

                // Fingerprint is optional; without it, pinData.fingerprint keeps its default. A
                // missing version or a non-array value throws.
                JSONObject jsonFingerPrint = response.optJSONObject("fingerprint");
                if(jsonFingerPrint != null) {
                    Iterator<String> keyIt = jsonFingerPrint.keys();
                    Map<String, Set<String>> fingerprint = new HashMap<String, Set<String>>();
                    while(keyIt.hasNext()) {
                        String key = keyIt.next();
                        JSONArray jsonFingerArray = jsonFingerPrint.getJSONArray(key);
                        Set<String> fingerSet = new HashSet<String>();
                        for(int i = 0; i < jsonFingerArray.length(); i++) {
                            String item = jsonFingerArray.getString(i);
                            fingerSet.add(item);
                        }
                        fingerprint.put(key, fingerSet);
                    }
                    pinData.fingerprint = fingerprint;
                }
                listener.onPin(pinData);
            }
        }
        catch(JSONException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
