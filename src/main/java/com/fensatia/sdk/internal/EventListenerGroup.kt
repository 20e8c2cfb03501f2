package com.fensatia.sdk.internal

import listener.NotifyListener
import mode.ServiceHandle

/**
 * Forwards each server address notification to every NotifyListener in list order. An empty list
 * or a null entry is only logged at level 5.
 */
internal class EventListenerGroup : TypedValueList<NotifyListener>(), NotifyListener {
    override fun onAddress(handle: ServiceHandle, task: ServerAddressTask) {
        if (items.isEmpty()) {
            Log.logRaw(5, "NotifyListener not set")
        }
        for (listener in items) {
            if (listener != null) {
                listener.onAddress(handle, task)
            } else {
                Log.logRaw(5, "Null NotifyListener in listeners")
            }
        }
    }
}
