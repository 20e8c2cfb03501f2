package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a signup request's JSON message 
 *
 */
public final class SignupRequest extends BaseMessage {
	private static final ProtocolVersion VERSION = new ProtocolVersion("1.5");
	
	static void validateName(FingerprintListener title, String jsonKey) {
		try {
			JSONObject jsonObject = new JSONObject(jsonKey);
			String name = jsonObject.getString("name");
			// getJSONObject throws JSONException when the named value is missing or is not an
			// object. That ends up as a RuntimeException.
			JSONObject props = jsonObject.getJSONObject(name);
			if (props != null) {
				title.getTitle();
			}
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}
	
	/**
	 * Method that builds a JSON Message
	 * @param protocolVersion The protocol version
	 * @param signupInfo The signup information
	 * @return The message
	 */
	public static Vector buildSignupRequest(ProtocolVersion protocolVersion,
			NameValuePair signupInfo) {
		try {
			try {
				JSONObject body = new JSONObject();
				body.put("signup_code", signupInfo.name);
				
				// The signup code is always sent; the credential is added only when it is
				// non-empty.
				if (!StringUtils.isEmpty(signupInfo.value)) {
					// Sending a credential requires protocol 1.5 or later. Older versions fail
					// with PinException before any message is built.
					if (!protocolVersion.isAtLeast(VERSION)) {
						throw new PinException();
					}

					body.put("credential", signupInfo.value);
				}

				JSONObject message = JsonMessages.buildMessage("signup", 
						protocolVersion.toString(), "signup", body);

				Vector messages = new Vector();
				// Element 0 is the boxed Integer 16384 and element 1 is the message text.
				messages.addElement(16384);
				messages.addElement(message.toString());
				
				return messages;
			} catch (JSONException e) {
				throw new RuntimeException(e.toString());
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
