/*
 * Builds the outgoing handshake request from a HandshakeInfo and reads the reply's data object to
 * trigger a callback. buildHandshake copies the device and application fields into a data object.
 * It wraps that object with JsonMessages.buildMessage under the name "handshake" and protocol
 * version "1", and returns it with a numeric code in a Vector. applyAuthCount parses the reply
 * with ApiResponseParser.parseData and calls onStart only when the data is present and holds an
 * integer auth_count.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/** An API for sending and receiving JSON messages. */
public final class HandshakeMessages extends ApiResponseParser {
    public static Vector buildHandshake(HandshakeInfo hi) {
        try {
            //build data
            JSONObject data = new JSONObject();
            data.put("version", hi.version);
            data.put("app_type", hi.appType);
            data.put("os_privilege", hi.osPrivilege);
            data.put("os_version", hi.osVersion);
            data.put("os_type", hi.osType);
            data.put("device_language", hi.deviceLanguage);
            data.put("device_make", hi.deviceMake);
            data.put("device_model", hi.deviceModel);
            data.put("application_version", hi.applicationVersion);
            data.put("application_name", hi.applicationName);
            data.put("application_package", hi.applicationPackage);
            data.put("application_build", hi.applicationBuild);
            data.put("provider_id", hi.providerId);
            data.put("os_privilege_context", hi.osPrivilegeContext);
            data.put("biometric_enrolment_status", hi.biometricEnrolmentStatus);
            data.put("app_attestation_capability", hi.appAttestationCapability);
            // A null access point is sent as an empty string, unlike the other fields, which are
            // put as they stand.
            data.put("access_point", (hi.accessPoint == null ? "" : hi.accessPoint));

            //build message
            JSONObject message = JsonMessages.buildMessage("handshake", "1", "data", data);
            // The order is fixed: element 0 is the autoboxed integer 13568 and element 1 is the
            // JSON text.
            Vector result = new Vector();
            result.addElement(13568);
            result.addElement(message.toString());
            return result;
        } catch (JSONException x) {
            throw new RuntimeException(x.toString());
        }
    }

    static void applyAuthCount(MessageCallback ely, String json) {
        try {
            //get data object
            JSONObject data = ApiResponseParser.parseData(json);
            if (data != null) {
                // The value is read only to require that it exists and is an integer; a missing or
                // non-integer auth_count throws, becomes a RuntimeException, and onStart is
                // skipped.
                data.getInt("auth_count");
                ely.onStart();
            }
        } catch (JSONException x) {
            throw new RuntimeException(x.toString());
        }
    }
}
