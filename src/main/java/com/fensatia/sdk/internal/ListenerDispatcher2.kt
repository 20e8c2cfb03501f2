package com.fensatia.sdk.internal

import listener.RegisterListener
import mode.ServiceHandle

/**
 * Forwards the start and the end of a registration to every RegisterListener in list order. An
 * empty list or a null entry is only logged at level 5.
 */
internal class ListenerDispatcher2 : TypedValueList<RegisterListener>(), RegisterListener {
    override fun notifyStart(handle: ServiceHandle) {
        if (items.isEmpty()) {
            Log.logRaw(5, "RegisterListener not set")
        }
        for (listener in items) {
            if (listener != null) {
                listener.notifyStart(handle)
            } else {
                Log.logRaw(5, "Null RegisterListener in listeners")
            }
        }
    }

    override fun notifyEnd(handle: ServiceHandle) {
        if (items.isEmpty()) {
            Log.logRaw(5, "RegisterListener not set")
        }
        for (listener in items) {
            if (listener != null) {
                listener.notifyEnd(handle)
            } else {
                Log.logRaw(5, "Null RegisterListener in listeners")
            }
        }
    }
}
