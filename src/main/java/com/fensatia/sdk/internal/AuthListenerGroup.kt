/*
 * Acts as one DeferrableAuthListener that passes each auth callback on to every registered
 * listener.
 */
package com.fensatia.sdk.internal

import listener.DeferrableAuthListener
import mode.Auth
import mode.ServiceHandle

internal class AuthListenerGroup : ListenerRegistry<DeferrableAuthListener>(), DeferrableAuthListener {
    override fun onAuth(handle: ServiceHandle, callback: Auth) {
        // An empty group only logs at level 5, so the callback reaches no listener.
        if (listeners.isEmpty()) {
            Log.log(5, "DeferrableAuthListener not set")
        }
        listeners.forEach { listener ->
            listener.onAuth(handle, callback)
        }
    }
}
