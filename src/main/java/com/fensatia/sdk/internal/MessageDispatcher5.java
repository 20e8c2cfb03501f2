/*
 * Turns a Vector message into a typed object and passes it to handler, with element 0 selecting
 * the case. Other elements are read at fixed positions with casts, so a wrong type or a short
 * vector throws ClassCastException or ArrayIndexOutOfBoundsException. Returns true for a handled
 * code, false otherwise.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public final class MessageDispatcher5 {
	public static boolean dispatch(FingerprintListener handler, Vector values) {
		switch (((Integer) values.elementAt(0)).intValue()) {
			case 12718:
				ServiceInfo2 serviceInfo = new ServiceInfo2();
				serviceInfo.label = "registered";
				serviceInfo.enabled = false;

				handler.onInfo(serviceInfo);
				break;
			case 12692:
				handler.getTitle();
				break;
			case 12708:
				ServiceEntry serviceEntry = new ServiceEntry();
				serviceEntry.id = (String) values.elementAt(1);
				serviceEntry.name = "auth";
				serviceEntry.port = ((Long) values.elementAt(2)).longValue();

				serviceEntry.certificate = new ServerConfig();
				serviceEntry.certificate.issuer = (String) values.elementAt(4);
				serviceEntry.certificate.subject = (String) values.elementAt(5);

				// Elements 6 to 8 are lists. Element 6 always gets a slot; 7 and 8 add one only
				// when non-empty. For example, 7 empty and 8 non-empty gives length 2.
				int length = ((Vector) values.elementAt(7)).isEmpty() ? 1 : 2;
				length = ((Vector) values.elementAt(8)).isEmpty() ? length : (length + 1);

				ConnectionConfig[] mobileHubServices = new ConnectionConfig[length];
				String[] serviceTokens = new String[]{"positive", "negative", "neutral"};
				// Trace with 7 empty and 8 non-empty: i=0 fills slot 0 and n becomes 1. i=1 is
				// skipped. i=2 fills slot 1 with "neutral", n reaches 2 and the loop ends. An
				// empty element 6 leaves slot 0 null.
				for (int i = 0, n = 0; n < mobileHubServices.length; i++) {
					Vector token = (Vector) values.elementAt(i + 6);

					if (!token.isEmpty()) {
						mobileHubServices[n] = new ConnectionConfig();
						mobileHubServices[n].endpoint = (String) token.elementAt(0);
						mobileHubServices[n].token = serviceTokens[i];

						// Element 1 of a list equal to 1 gives keys {"pin"}; any other value gives
						// none.
						String[] bindingValues = ((Integer) token.elementAt(1)).intValue() == 1 ? new String[]{"pin"} : new String[0];
						mobileHubServices[n].keys = bindingValues;
					}
					// the first list keeps its place; an empty second one leaves its place to the third
					if (i == 0 || !token.isEmpty()) {
						n++;
					}
				}
				serviceEntry.certificate.tokens = mobileHubServices;

				// Element 12 holds five-element vectors: label, text, min, max and constraints.
				Vector vSITs = (Vector) values.elementAt(12);
				TextBox2[] sits = new TextBox2[vSITs.size()];

				for (int i = 0; i < sits.length; i++) {
					Vector s = (Vector) vSITs.elementAt(i);

					sits[i] = new TextBox2();
					sits[i].label = (String) s.elementAt(0);
					sits[i].text = (String) s.elementAt(1);
					sits[i].minSize = ((Integer) s.elementAt(2)).intValue();
					sits[i].maxSize = ((Integer) s.elementAt(3)).intValue();
					sits[i].constraints = ((Integer) s.elementAt(4)).intValue();
				}

				serviceEntry.certificate.devices = sits;
				serviceEntry.certificate.attributes = new NameValue[0];

				handler.onService(serviceEntry);
				break;
			case 12693:
				KeyValuePair certificateRegistered = new KeyValuePair();
				certificateRegistered.name = (String) values.elementAt(2);

				handler.onPair(certificateRegistered);
				break;
			case 12679:
				StringHolder textMessage = new StringHolder();
				textMessage.text = (String) values.elementAt(1);

				handler.onText(textMessage);
				// values() is also called after each text message.
				handler.values();
				break;
			case 12722:
				MessageFrame splitResponse = new MessageFrame();
				splitResponse.payload = HexEncoder.decode((String) values.elementAt(1));
				splitResponse.mac = ByteArrays.longToBytes(((Integer) values.elementAt(2)).longValue());
				splitResponse.encrypted = (Boolean) values.elementAt(3);
				// Scaled by 1000 in long arithmetic, so large ints don't overflow.
				splitResponse.timestamp = ((Integer) values.elementAt(4)).longValue() * 1000L;
				splitResponse.label = (String) values.elementAt(5);
				splitResponse.kind = ((Integer) values.elementAt(6)).byteValue();
				splitResponse.version = ((Integer) values.elementAt(7)).intValue();
				splitResponse.expiry = ((Integer) values.elementAt(8)).longValue() * 1000L;
				splitResponse.flags = ((Integer) values.elementAt(9)).intValue();
				splitResponse.length = ((Integer) values.elementAt(10)).intValue();

				handler.onFrame(splitResponse);
				break;
			case 12709:
				ValueHolder serverResponse = new ValueHolder();
				serverResponse.value = (String) values.elementAt(1);

				handler.onValue(serverResponse);
				break;
			default:
				return false;
		}

		return true;
	}


}
