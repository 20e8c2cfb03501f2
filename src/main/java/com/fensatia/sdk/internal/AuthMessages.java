/*
 * Converts between authentication JSON messages and SDK objects. buildAuthRequest wraps an auth_id
 * in an "auth" message and returns it as a two-element payload vector. dispatchResponse checks a
 * response with JsonMessages.isSuccess and routes it either through parseAuthResponse to the
 * handler's onService or through parseError to onServerError. parseAuthResponse in turn calls
 * parseAuthAttributes for responses whose auth_type is "auth". Any JSONException is rethrown as a
 * RuntimeException that carries only the exception text.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthMessages extends BaseMessage {
    private final static ProtocolVersion protocolVersion = new ProtocolVersion("1.0");
    
    /**
     * Requires an auth_attributes object, a buttons array inside it and a flags array in each
     * button, and throws JSONException if any of them is missing. All other keys are optional:
     * absent strings become empty through optString, and absent sections leave their fields unset.
     */
    private static ServerConfig parseAuthAttributes(JSONObject object) {
        try {
            JSONObject json = object.getJSONObject("auth_attributes");
            ServerConfig certificate = new ServerConfig();
            certificate.subject = json.optString("text");
            certificate.issuer = json.optString("title");
            certificate.serial = json.optString("certificate_alias");
            // parse tokens
            JSONArray buttons = json.getJSONArray("buttons");
            int numTokens = buttons.length();
            ConnectionConfig[] tokens = new ConnectionConfig[numTokens];
            for (int i = 0; i < numTokens; i++) {
                JSONObject button = buttons.getJSONObject(i);
                ConnectionConfig token = new ConnectionConfig();
                token.endpoint = button.optString("label");
                token.token = button.optString("role");
                // parse flags
                JSONArray flagsJson = button.getJSONArray("flags");
                int numFlags = flagsJson.length();
                String[] keys = new String[numFlags];
                for (int j = 0; j < numFlags; j++)
                    keys[j] = flagsJson.getString(j);
                token.keys = keys;
                tokens[i] = token;
            }
            certificate.tokens = tokens;
            // parse text boxes
            JSONArray deviceInfos = json.optJSONArray("text_boxes");
            // devices stays unset when text_boxes is absent, while an empty text_boxes array gives
            // a zero-length array.
            if (deviceInfos != null) {
                int numDeviceInfos = deviceInfos.length();
                TextBox2[] devices = new TextBox2[numDeviceInfos];
                for (int i = 0; i < numDeviceInfos; i++) {
                    JSONObject deviceInfo = deviceInfos.getJSONObject(i);
                    TextBox2 device = new TextBox2();
                    device.label = deviceInfo.optString("label");
                    device.text = deviceInfo.optString("text");
                    // A missing max_size means no upper limit (Integer.MAX_VALUE), while a missing
                    // min_size or constraints defaults to 0.
                    device.maxSize = deviceInfo.optInt("max_size", Integer.MAX_VALUE);
                    device.minSize = deviceInfo.optInt("min_size");
                    device.constraints = deviceInfo.optInt("constraints");
                    devices[i] = device;
                }
                certificate.devices = devices;
            }

            // parse value pairs
            JSONArray attributesJson = json.optJSONArray("value_pairs");
            if (attributesJson != null) {
                int numAttributes = attributesJson.length();
                NameValue[] attributes = new NameValue[numAttributes];
                for (int i = 0; i < numAttributes; i++) {
                    JSONObject attribute = attributesJson.getJSONObject(i);
                    NameValue nameValue = new NameValue();
                    nameValue.name = attribute.optString("name");
                    nameValue.value = attribute.optString("value");
                    attributes[i] = nameValue;
                }
                certificate.attributes = attributes;
            }
            // Each multifactor sub-policy is created only when its object is present; missing
            // booleans read as false and missing lengths as 0.
            JSONObject direction = json.optJSONObject("multifactor");
            if (direction != null) {
                MultifactorPolicy multifactorSettings = new MultifactorPolicy();
                JSONObject fingerprint = direction.optJSONObject("android_fingerprint");
                if (fingerprint != null) {
                    MultifactorPolicy.FingerprintSettings settings = new MultifactorPolicy.FingerprintSettings();
                    settings.trySuppressTransaktPopup = fingerprint.optBoolean("try_suppress_transakt_popup");
                    multifactorSettings.fingerprint = settings;
                }
                JSONObject provider = direction.optJSONObject("app_multifactor");
                if (provider != null) {
                    MultifactorPolicy.AppMultifactorSettings settings = new MultifactorPolicy.AppMultifactorSettings();
                    settings.challenge = provider.optString("challenge");
                    multifactorSettings.appMultifactor = settings;
                }
                JSONObject pin = direction.optJSONObject("app_pin");
                if (pin != null) {
                    MultifactorPolicy.AppPinSettings settings = new MultifactorPolicy.AppPinSettings();
                    settings.trySuppressTransaktPopup = pin.optBoolean("try_suppress_transakt_popup");
                    settings.allowAppPinEnrolment = pin.optBoolean("allow_app_pin_enrolment");
                    settings.pinSdkLocked = pin.optBoolean("pin_sdk_locked");
                    settings.maxLength = pin.optInt("max_length");
                    settings.minLength = pin.optInt("min_length");
                    multifactorSettings.appPin = settings;
                }

                certificate.policy = multifactorSettings;
            }
            
            return certificate;
        } catch (JSONException exception) {
            throw new RuntimeException(exception.toString());
        }
    }
    
    /**
     * Returns a vector whose first element is the integer 16384 and whose second is the JSON text
     * of the built message, with only auth_id in its arguments.
     */
    public static Vector buildAuthRequest(ProtocolVersion version, AuthRequest request) {
        try {
            JSONObject args = new JSONObject();
            args.put("auth_id", request.authId);
            JSONObject object = JsonMessages.buildMessage("auth", version.toString(), "auth", args);
            Vector payload = new Vector();
            payload.addElement(16384);
            payload.addElement(object.toString());
            return payload;
        } catch (JSONException exception) {
            throw new RuntimeException(exception.toString());
        }
    }
    
    /**
     * Exactly one of onService or onServerError is called. If parsing throws, neither is called and the
     * RuntimeException propagates.
     */
    static void dispatchResponse(FingerprintListener handler, String json) {
        try {
            // A JSONException from this check or from parseError is rethrown as a
            // RuntimeException, the same way the parse methods handle it.
            if (JsonMessages.isSuccess(json)) {
                ServiceEntry resource = parseAuthResponse(json);
                handler.onService(resource);
            } else {
                ServerError error = parseError(json);
                handler.onServerError(error);
            }
        } catch (JSONException exception) {
            throw new RuntimeException(exception.toString());
        }
    }

    public static ServiceEntry parseAuthResponse(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // The top-level "name" value picks the key that holds the response body, so
            // {"name":"n","n":{"data":{...}}} reads the object under "n".
            JSONObject response = message.getJSONObject(message.getString("name"));
            JSONObject data = response.getJSONObject("data");
            ServiceEntry resource = new ServiceEntry();
            // auth_type, auth_id, subject_id and timestamp are required and throw when missing,
            // while auth_category falls back to an empty string.
            resource.name = data.getString("auth_type");
            resource.id = data.getString("auth_id");
            resource.version = data.optString("auth_category");
            resource.hostname = data.getString("subject_id");
            resource.port = data.getLong("timestamp");
            // Attributes are parsed only when auth_type is "auth"; other types leave certificate
            // unset.
            if (resource.name.equals("auth"))
                resource.certificate = parseAuthAttributes(data);
            // The whole response object is kept as text, not just its data part.
            resource.fingerprint = response.toString();
            return resource;
        } catch (JSONException exception) {
            throw new RuntimeException(exception.toString());
        }
    }
}
