/*
 * Builds and parses the JSON of a certificate-check exchange. checkCertificate assembles a body
 * from a ServiceInfo3 and wraps it through JsonMessages, and handleResponse reads
 * check_certificate_id from a successful reply before calling the handler. Protocol versions below
 * 1.2 are refused with PinException.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateChecker2 extends BaseUpdater {

	private final static ProtocolVersion API_VERSION = new ProtocolVersion("1.2");

	public static Vector checkCertificate(ProtocolVersion apiVersion, ServiceInfo3 sc, ServiceKey serviceKey) {

		if (apiVersion.isAtLeast(API_VERSION)) {
			JSONObject jo, wrapperjo, joBodyItem;

			try {
				jo = new JSONObject();  //body

				jo.put("check_certificate_id", sc.id);

				// Only when the key's code is 0 are aliases (from sc.allowed) and signed_data
				// (from sc.blocked) added; otherwise the body carries just the id.
				if (serviceKey.code == 0) {

					JSONArray aliasesArray = new JSONArray();
					for (int i = 0; i < sc.allowed.length; i++) {
						aliasesArray.put(sc.allowed[i]);
					}
					jo.put("aliases", aliasesArray);

					JSONArray dataArray = new JSONArray();
					for (int i = 0; i < sc.blocked.length; i++) {
						dataArray.put(sc.blocked[i]);
					}
					jo.put("signed_data", dataArray);

				}

				joBodyItem = jo;



				wrapperjo = JsonMessages.buildStatusMessage("check_certificate_status", apiVersion.toString(),
						"check_certificate_status", joBodyItem, serviceKey);

				// The result is a two-element Vector: the int 16384 first, then the serialized
				// wrapper.
				Vector sv = new Vector();
				sv.addElement(16384);
				sv.addElement(wrapperjo.toString());
				return sv;
			} catch (JSONException e1) {
				throw new RuntimeException(e1.toString());
			}

		} else {
			throw sneakyThrow(new PinException());
		}
	}

	static void handleResponse(FingerprintListener handler, String result) {
		try {
			if (JsonMessages.isSuccess(result)) {
				JSONObject jo = new JSONObject(result);
				String name = jo.getString("name");
				// The body sits under the key named by the reply's own name field.
				JSONObject joBodyItem = jo.getJSONObject(name);  //body
				String id = joBodyItem.getString("check_certificate_id");
				handler.getText();
			}
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
