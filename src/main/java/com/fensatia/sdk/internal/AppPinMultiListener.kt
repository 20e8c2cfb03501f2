/*
 * Forwards each PIN request and response to every listener held by ListenerRegistry, in the order
 * listeners() returns them. When none are registered it logs at level 5 and delivers nothing.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.internal.Log as SdkLog
import callbacks.IntKey
import listener.PinListener
import listener.PinListener.Context
import listener.PinListener.Request

internal class AppPinMultiListener : ListenerRegistry<PinListener>(), PinListener {

    override fun onRequest(request: Request, context: Context) {
        // The empty check only logs and does not return, so the loop that follows runs zero times.
        if (listeners().isEmpty()) {
            SdkLog.log(5, "AppPinMultiListener not set")
        }
        for (listener in listeners()) {
            listener.onRequest(request, context)
        }
    }

    override fun onResponse(response: IntKey, context: Context) {
        if (listeners().isEmpty()) {
            SdkLog.log(5, "AppPinMultiListener not set")
        }
        for (listener in listeners()) {
            listener.onResponse(response, context)
        }
    }
}
