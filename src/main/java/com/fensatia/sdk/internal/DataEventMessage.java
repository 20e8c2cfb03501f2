package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and handles data event messages.
 */
public final class DataEventMessage extends BaseUpdater
{
    private static final ProtocolVersion VERSION_1_1;
    
    static {
        VERSION_1_1 = new ProtocolVersion("1.1");
    }
    
    /**
     * Requires protocol 1.1 or later. Older versions throw PinException before any JSON is built.
     */
    public static Vector buildDataEvent(final ProtocolVersion version, final StringHolder stringHolder) throws PinException {
        if (!version.isAtLeast(DataEventMessage.VERSION_1_1)) {
            throw new PinException();
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", stringHolder.text);
            final JSONObject buildMessage = JsonMessages.buildMessage("t_data_event", version.toString(), "t_data_event", jsonObject);
            // The result holds two elements in order: the Integer 16384, then the serialized
            // message text.
            final Vector<Comparable> vector = new Vector<Comparable>();
            vector.addElement(16384);
            vector.addElement(buildMessage.toString());
            return vector;
        }
        catch (JSONException ex) {
            throw new RuntimeException(ex.toString());
        }
    }
    
    static void handleDataEvent(final FingerprintListener responseHandler, final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // The "name" field names a nested object. If that object is absent or not an object, a
            // JSONException is thrown and rethrown unchecked, so onDone runs only when it
            // exists.
            if (jsonObject.getJSONObject(jsonObject.getString("name")) != null) {
                responseHandler.onDone();
            }
        }
        catch (JSONException ex) {
            throw new RuntimeException(ex.toString());
        }
    }
}
