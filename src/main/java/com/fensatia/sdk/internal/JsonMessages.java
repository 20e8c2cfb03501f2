/*
 * Reads and writes the JSON envelope the messages share: a top-level object with name,
 * protocol_version, one caller-named data member and, for status replies, a status object. The
 * parsers pull single fields from raw text, and the builders return a JSONObject for the caller to
 * serialize. Every JSON error is rethrown as a RuntimeException carrying only the exception's
 * text.
 */
package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/** An API for sending and receiving JSON messages. */
public class JsonMessages
{

	public static String parseName(String json) {
		try {
			//get name
			JSONObject message = new JSONObject(json);
			String name = message.getString("name");
			return name;
		}
		catch(JSONException x) {
			throw new RuntimeException(x.toString());
		}
	}

	public static ProtocolVersion parseProtocolVersion(String json) {
		try {
			//get protocol version
			JSONObject message = new JSONObject(json);
			String value = message.getString("protocol_version");
			return new ProtocolVersion(value);
		}
		catch(JSONException x) {
			throw new RuntimeException(x.toString());
		}
	}

	public static JSONObject buildMessage(String name, String protocolVersion, String dataKey, JSONObject data) {
		try {
			JSONObject message = new JSONObject();
			message.put("name", name);
			message.put("protocol_version", protocolVersion);
			// dataKey lets the payload sit under any member name, for example "data" in the
			// handshake message.
			message.put(dataKey, data);
			return message;
		}
		catch(JSONException x) {
			throw new RuntimeException(x.toString());
		}
	}

	public static JSONObject buildStatusMessage(String name, String protocolVersion, String dataKey, JSONObject data, ServiceKey error) {
		try {
			JSONObject status = new JSONObject();
			status.put("code", error.code);
			// A code of 0 means success and carries no message; any other code is a failure with
			// the key's label, so code 5 gives {code:5, result:"failure", message:label}.
			if(error.code == 0) {
				status.put("result", "success");
			}
			else {
				status.put("result", "failure");
				status.put("message", error.label);
			}
			JSONObject message = buildMessage(name, protocolVersion, dataKey, data);
			message.put("status", status);
			return message;
		}
		catch(JSONException x) {
			throw new RuntimeException(x.toString());
		}
	}

	public static boolean isSuccess(String json) {
		try {
			JSONObject message = new JSONObject(json);
			// Success is read from a receipt object, not from the status object built above; a
			// missing receipt or result throws.
			JSONObject receipt = message.getJSONObject("receipt");
			String result = receipt.getString("result");
			return result.equals("success");
		}
		catch(JSONException x) {
			throw new RuntimeException(x.toString());
		}
	}
}
