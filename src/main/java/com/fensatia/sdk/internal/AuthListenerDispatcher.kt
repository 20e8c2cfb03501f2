/*
 * Sends each auth event on to every registered AuthListener. It is itself an AuthListener, so a
 * caller can hold one listener while several receive each event.
 */
package com.fensatia.sdk.internal

import android.util.Log
import listener.AuthListener
import mode.Auth
import mode.ServiceHandle

class AuthListenerDispatcher : TypedValueList<AuthListener>(), AuthListener {

    override fun dispatchAuth(handle: ServiceHandle, auth: Auth) {
        // An empty list only logs a message. A null entry is logged as a warning and skipped, so
        // the remaining listeners still get the event.
        if (items.isEmpty()) logMessage("AuthListener not set")
        items.forEach {
            if (it == null)
                com.fensatia.sdk.internal.Log.logRaw(
                    Log.WARN,
                    "Null AuthListener in listeners"
                )
            else it.dispatchAuth(handle, auth)
        }
    }
}
