package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.mode.ServiceHandle
import com.fensatia.sdk.internal.mode.TData

class ListenerDispatcher : TypedValueList<Fingerprint.TDataListener>(), Fingerprint.TDataListener {

    override fun dispatchData(handle: ServiceHandle, data: TData) {
        // An empty list only logs. Null entries are skipped with a warning, so the other listeners
        // still receive the data.
        if (currentList.isEmpty()) logMessage("TDataListener not set")
        currentList.forEach {
            if (it == null)
                logRaw(
                    Log.WARN,
                    "Null TDataListener in listeners"
                )
            else it.dispatchData(handle, data)
        }
    }
}
