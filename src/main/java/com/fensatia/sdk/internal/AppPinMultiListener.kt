package com.fensatia.sdk.internal

import com.fensatia.sdk.internal.Log as Logger2

internal class AppPinMultiListener : ListenerRegistry<Fingerprint.Listener>(), Fingerprint.Listener {

    override fun onRequest(request: Request, context: Context) {
        // With no listeners the event is only logged at level 5 and otherwise dropped.
        if (listeners().isEmpty()) {
            Logger2.log(5, "AppPinMultiListener not set")
        }
        // Listeners run in registry order. An exception from one stops delivery to the rest.
        for (listener in listeners()) {
            listener.onRequest(request, context)
        }
    }

    override fun onResponse(response: Response, context: Context) {
        if (listeners().isEmpty()) {
            Logger2.log(5, "AppPinMultiListener not set")
        }
        for (listener in listeners()) {
            listener.onResponse(response, context)
        }
    }
}
