/*
 * Turns an AttestationRequest into an "auth_answer" status message and reads the server's reply.
 * encodeAuthAnswer builds the answer JSON. Only when serviceKey.code is 0 does it add attributes,
 * multifactor results and a signed_data string, which is made from a JSON template in
 * request.packageName and signed by request.deviceInfo. The fingerprint result is signed
 * separately with the configuration's own signer. signPayload joins the Base64 header and payload
 * with a dot and appends the signature, in the compact form of a JSON Web Signature.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import com.fensatia.sdk.internal.AttestationRequest.Configuration2;
import com.fensatia.sdk.internal.AttestationRequest.Verdict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthAnswerBuilder extends BaseUpdater {
  private static final ProtocolVersion version;

  /**
   * Copies every string from the transform's getAlgorithms into a JSON array, in order; the array
   * is sent under "certificates".
   */
  private static JSONArray certificatesToJson(NamedTransform transform) {
    String[] algorithms = transform.getAlgorithms();
    JSONArray array = new JSONArray();
    String[] items = algorithms;
    int index = 0;

    for(int length = algorithms.length; index < length; ++index) {
      String item = items[index];
      array.put(item);
    }

    return array;
  }

  /**
   * Signs the bytes of "header.payload", taken with the platform default charset by getBytes.
   * Returns header.payload.signature, with the signature Base64-encoded and passed through the
   * same HexEncoder.replace step as the other parts.
   */
  private static String signPayload(String header, String payload, NamedTransform signer) {
    String signature = HexEncoder.replace(Base64Encoder.encode(signer.transform((header + "." + payload).getBytes())), ".", "");
    return header + "." + payload + "." + signature;
  }

  /**
   * Produces the android_fingerprint result: code 0 with signed_data on success, code 2 with
   * message "Cancelled" when allowUnverified is set, and code 1 with the exception's message when
   * signing throws. Nothing is signed in the code 2 case. transakt_popup_suppressed always mirrors
   * useSandbox.
   */
  private static JSONObject buildAndroidFingerprintResult(String keyId, String authId, Configuration2 configuration) throws JSONException {
    JSONObject header = new JSONObject();
    header.put("alg", "RS256");
    header.put("kid", keyId);
    String encodedHeader = HexEncoder.replace(Base64Encoder.encode(header.toString().getBytes()), ".", "");
    JSONObject payload = new JSONObject();
    payload.put("auth_id", authId);
    payload.put("classifier", configuration.level);
    String encodedPayload = HexEncoder.replace(Base64Encoder.encode(payload.toString().getBytes()), ".", "");
    JSONObject result = new JSONObject();
    boolean popupSuppressed = configuration.useSandbox;
    result.put("transakt_popup_suppressed", popupSuppressed);
    String message;
    if (configuration.allowUnverified) {
      result.put("result", "failure");
      result.put("code", 2);
      message = "Cancelled";
    } else {
      try {
        String signedData = signPayload(encodedHeader, encodedPayload, configuration.deviceInfo);
        result.put("signed_data", signedData);
        result.put("result", "success");
        result.put("code", 0);
        return result;
      } catch (Exception e) {
        result.put("result", "failure");
        result.put("code", 1);
        message = e.getMessage();
      }
    }

    result.put("message", message);
    return result;
  }

  public static Vector encodeAuthAnswer(ProtocolVersion protocolVersion, AttestationRequest request, ServiceKey serviceKey) {
    try {
      JSONObject answer = new JSONObject();
      answer.put("auth_id", request.host);
      // With any non-zero code, the answer carries only auth_id before it is wrapped.
      if (serviceKey.code == 0) {
        JSONArray textFields = new JSONArray();

        for(int i = 0; i < request.certificates.length; ++i) {
          textFields.put(request.certificates[i]);
        }

        JSONObject authAttributes = new JSONObject();
        byte[] nonce = request.nonce;
        if (nonce != null && nonce.length != 0) {
          String pin = HexEncoder.replace(Base64Encoder.encode(request.nonce), ".", "");
          authAttributes.put("pin", pin);
        }

        authAttributes.put("subject_reply", request.apiKey);
        authAttributes.put("text_fields", textFields);
        JSONObject multifactor = new JSONObject();
        Configuration2 configuration = request.configuration;
        if (configuration != null) {
          NamedTransform transform = configuration.deviceInfo;
          if (transform != null) {
            JSONObject fingerprint = new JSONObject();
            fingerprint.put("certificates", certificatesToJson(transform));
            JSONObject context = new JSONObject();
            context.put("android_fingerprint", fingerprint);
            answer.put("multifactor_context", context);
          }

          // This runs whenever configuration is set, while the fingerprint context above is added
          // only when deviceInfo is set too.
          JSONObject fingerprintResult = buildAndroidFingerprintResult(request.cloudProjectId, request.host, request.configuration);
          multifactor.put("android_fingerprint", fingerprintResult);
        }

        if (request.serviceInfo != null) {
          JSONObject appMultifactor = new JSONObject();
          appMultifactor.putOpt("response", request.serviceInfo.endpoint);
          appMultifactor.put("result", request.serviceInfo.name);
          multifactor.put("app_multifactor", appMultifactor);
        }

        Verdict verdict = request.verdict;
        if (verdict != null) {
          if (verdict.token != null) {
            JSONObject appPin = new JSONObject();
            appPin.put("encrypted_app_pin", request.verdict.token);
            JSONObject context = new JSONObject();
            context.put("app_pin", appPin);
            answer.put("multifactor_context", context);
          }

          verdict = request.verdict;
          JSONObject appPinResult = new JSONObject();
          // A set isTrusted reports the app PIN step as cancelled: failure, code 2, "Cancelled";
          // otherwise the step reports success with code 0.
          boolean cancelled = verdict.isTrusted;
          if (cancelled) {
            appPinResult.put("result", "failure");
            appPinResult.put("code", 2);
            appPinResult.put("message", "Cancelled");
          } else {
            appPinResult.put("result", "success");
            appPinResult.put("code", 0);
          }

          boolean popupSuppressed = verdict.isValid;
          appPinResult.put("transakt_popup_suppressed", popupSuppressed);
          multifactor.put("app_pin", appPinResult);
        }

        // multifactor is attached only when at least one of the three sources was present, so a
        // request with none sends no empty object.
        if (request.serviceInfo != null || request.configuration != null || request.verdict != null) {
          authAttributes.put("multifactor", multifactor);
        }

        JSONObject answerBody = new JSONObject();
        answerBody.put("auth_attributes", authAttributes);
        // packageName must hold JSON text with a "jwt_header" object and a "data" value; otherwise
        // a JSONException is thrown and rethrown below as a RuntimeException.
        JSONObject template = new JSONObject(request.packageName);
        JSONObject jwtHeader = template.getJSONObject("jwt_header");
        // The template's kid is overwritten with cloudProjectId, the same key id used in the
        // fingerprint header.
        jwtHeader.put("kid", request.cloudProjectId);
        String encodedHeader = HexEncoder.replace(Base64Encoder.encode(jwtHeader.toString().getBytes()), ".", "");
        JSONObject payload = new JSONObject();
        Object data = template.get("data");
        payload.put("data", data);
        payload.put("answer", answerBody);
        String encodedPayload = HexEncoder.replace(Base64Encoder.encode(payload.toString().getBytes()), ".", "");
        // The signed payload is {"data": template data, "answer": {"auth_attributes": ...}},
        // signed by the request's own deviceInfo and not the configuration's.
        String signedData = signPayload(encodedHeader, encodedPayload, request.deviceInfo);
        answer.put("signed_data", signedData);
      }

      JSONObject message = JsonMessages.buildStatusMessage("auth_answer", protocolVersion.toString(), "auth_answer", answer, serviceKey);
      Vector result = new Vector();
      // Element 0 is the boxed Integer 16384 and element 1 is the message JSON as a string, in
      // that fixed order.
      result.addElement(16384);
      String text = message.toString();
      result.addElement(text);
      return result;
    } catch (Exception e) {
      // Every failure, checked or not, comes back as a RuntimeException that wraps the cause.
      throw new RuntimeException(e);
    }
  }

  /**
   * On success, auth_id is read from the body stored under the key named by the "name" field. On
   * failure, the error receipt is parsed (and dropped) before handler.values(). JSON errors are rethrown carrying only
   * their text.
   */
  static void handleResponse(FingerprintListener handler, String response) {
    try {
      boolean success = JsonMessages.isSuccess(response);
      if (success) {
        JSONObject message = new JSONObject(response);
        String name = message.getString("name");
        JSONObject body = message.getJSONObject(name);
        ValueHolder holder = new ValueHolder();
        String authId = body.getString("auth_id");
        holder.value = authId;
        handler.onValue(holder);
      } else {
        parseError(response);
        handler.values();
      }

    } catch (JSONException e) {
      throw new RuntimeException(e.toString());
    }
  }

  static {
    version = new ProtocolVersion("1.0");
  }
}
