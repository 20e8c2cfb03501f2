/*
 * Builds the JSON handshake request from a ClientInfo and turns a registration response into a
 * ServiceInfo2 that is handed to a FingerprintListener. buildHandshake copies the client fields
 * into a body object, collects the names of the available multifactor methods, wraps the body
 * through JsonMessages.buildMessage and returns an Integer followed by the serialized text.
 * parseRegistration takes the protocol version first and fills the remaining fields only when
 * JsonMessages.isSuccess accepts the response. In both methods, JSON errors are rethrown as
 * unchecked RuntimeException.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HandshakeJson extends BaseMessage {

  static final ProtocolVersion BASE_VERSION = new ProtocolVersion("1.0");
  public static final ProtocolVersion HANDSHAKE_VERSION = new ProtocolVersion("1.15");
  public static final ProtocolVersion LATEST_VERSION = new ProtocolVersion("1.15");

  public static Vector buildHandshake(ProtocolVersion val,
      ClientInfo msg) {
    JSONObject jsonobj2;
    JSONArray localJSONArray;
    try {
      JSONObject jsonobj1 = new JSONObject();
      jsonobj1.put("app_version", msg.appVersion);
      jsonobj1.put("app_type", msg.appType);
      jsonobj1.put("app_language", msg.appLanguage);
      jsonobj1.put("device_make", msg.deviceMake);
      jsonobj1.put("device_model", msg.deviceModel);
      jsonobj1.put("os_type", msg.osType);
      jsonobj1.put("os_version", msg.osVersion);
      jsonobj1.put("os_privilege", msg.osPrivilege);
      jsonobj1.put("biometric_enrolment_status",
          msg.biometricEnrolmentStatus);
      jsonobj1.put("is_safetynet_key_enabled", msg.safetynetKeyEnabled);
      localJSONArray = new JSONArray();
      // The multifactor array is filled in a fixed order: "android_fingerprint" when enabled, then
      // "app_multifactor" when present, then "app_pin" every time.
      if (msg.fingerprintEnabled) {
        localJSONArray.put("android_fingerprint");
      }

      // A null or empty appMultifactor adds neither the body field nor its entry in the array.
      if ((msg.appMultifactor != null) && (!msg.appMultifactor.isEmpty())) {
        jsonobj1.put("app_multifactor", msg.appMultifactor);
        localJSONArray.put("app_multifactor");
      }
      localJSONArray.put("app_pin");

      // "app_pin" has just been appended, so at this point the array holds one to three entries.
      if (localJSONArray.length() != 0) {
        jsonobj1.put("multifactor", localJSONArray);
      }
      jsonobj1.put("supported_feature_version",
          msg.supportedFeatureVersion);
      jsonobj1.put("secure_data_key", msg.secureDataKey);
      jsonobj1.put("device_unix_time", msg.deviceUnixTime);
      jsonobj2 = JsonMessages.buildMessage("handshake", val.toString(),
          "handshake", jsonobj1);
      // The Vector holds the Integer 16384 first and the JSON text second, and readers must take
      // them in that order.
      Vector localVector = new Vector();
      localVector.addElement(16384);
      localVector.addElement(jsonobj2.toString());
      return localVector;
    } catch (JSONException localJSONException) {
      // Only the exception's toString text is carried over and no cause is attached.
      throw new RuntimeException(localJSONException.toString());
    }
  }

  static void parseRegistration(FingerprintListener paramFingerprintListener,
      String paramString) {
    try {
      ServiceInfo2 localSafetynetRegistration = new ServiceInfo2();
      // keyType is set before the success check, so even a failed response reaches the listener
      // with its version.
      localSafetynetRegistration.keyType = JsonMessages.parseProtocolVersion(paramString);

      if (JsonMessages.isSuccess(paramString)) {

        JSONObject jsonMessage = new JSONObject(paramString);

        // The result object sits under the key named by the message's "name" field, e.g.
        // {"name":"x","x":{...}} reads the object at "x".
        JSONObject jsonResult = jsonMessage
            .getJSONObject(jsonMessage.getString("name"));

        // registration_state and auth_waiting are required, and a missing one ends up as a
        // RuntimeException.
        localSafetynetRegistration.label = jsonResult
            .getString("registration_state");
        localSafetynetRegistration.enabled = jsonResult
            .getBoolean("auth_waiting");

        // config_hashes and its otp and cert_pins entries are optional, and each absent one leaves
        // its ServiceInfo2 field at the default.
        if (jsonResult.has("config_hashes")) {
          JSONObject localJSONObject = jsonResult
              .getJSONObject("config_hashes");

          if (localJSONObject.has("otp")) {
            localSafetynetRegistration.url = localJSONObject.getString("otp");
          }
          if (localJSONObject.has("cert_pins")) {
            localSafetynetRegistration.id = localJSONObject
                .getString("cert_pins");
          }
        }

      }
      // The listener is called on success and on failure alike, and on failure only keyType has
      // been filled.
      paramFingerprintListener.onInfo(localSafetynetRegistration);

      return;

    } catch (JSONException localJSONException) {
      throw new RuntimeException(localJSONException.toString());
    }
  }
}
