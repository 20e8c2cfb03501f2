/*
 * A list of OtpListener items that is itself an OtpListener: each notifyOtp call is passed on to
 * every listed item in iteration order, with the same service handle and payload.
 */
package com.fensatia.sdk.internal;

import listener.OtpListener;
import mode.OtpPayload;
import mode.ServiceHandle;

import java.util.Iterator;

public final class OtpListenerGroup
    extends TypedValueList<OtpListener>
    implements OtpListener {
    private static int flowState = 1;
    private static int flowIndex = 0;

    @Override
    public final void notifyOtp(ServiceHandle service, OtpPayload payload)
    {
        int i = flowState + 91;
        flowIndex = i % 128;
        if (i % 2 == 0)
        {
            // An empty list only logs a warning, and the call still returns normally.
            if (getItems().isEmpty())
            {
                flowState = (flowIndex + 125) % 128;
                Log.log(5, "OtpListener not set");
            }
            Iterator<OtpListener> iterator = getItems().iterator();
            while (iterator.hasNext()) {
                OtpListener listener = iterator.next();
                // Null entries are logged and skipped so that delivery continues to the rest. An
                // exception from a listener stops the loop and reaches the caller.
                if (listener != null)
                {
                    flowIndex = (flowState + 69) % 128;
                    listener.notifyOtp(service, payload);
                } else {
                    Log.log(5, "Null OtpListener in listeners");
                    flowState = (flowIndex + 73) % 128;
                }
            }
            return;
        }
        getItems().isEmpty();
        throw null;
    }
}
