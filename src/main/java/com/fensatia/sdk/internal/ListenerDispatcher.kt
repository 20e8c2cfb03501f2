/*
 * Sends each data event on to every registered TDataListener. It is itself a TDataListener, so one
 * registration point can reach several receivers.
 */
package com.fensatia.sdk.internal

import android.util.Log
import listener.TDataListener
import mode.ServiceHandle
import mode.TData

class ListenerDispatcher : TypedValueList<TDataListener>(), TDataListener {

    override fun onData(handle: ServiceHandle, data: TData) {
        // An empty list only logs a message. A null entry is logged as a warning and skipped, so
        // the other listeners still receive the data.
        if (items.isEmpty()) logMessage("TDataListener not set")
        items.forEach {
            if (it == null)
                com.fensatia.sdk.internal.Log.logRaw(
                    Log.WARN,
                    "Null TDataListener in listeners"
                )
            else it.onData(handle, data)
        }
    }
}
