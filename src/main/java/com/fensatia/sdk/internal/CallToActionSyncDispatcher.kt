package com.fensatia.sdk.internal

import actions.ActionHandler
import actions.ServiceMatch
import android.util.Log
import com.fensatia.sdk.internal.Log as Logger2
import api.ErrorCode
import mode.ServiceHandle

/**
 * Forwards each callback unchanged to every registered listener in turn.
 */
class CallToActionSyncDispatcher : ListenerRegistry<ActionHandler>(),
    ActionHandler {

    /**
     * This only logs a warning. A callback arriving with no listeners is simply dropped and never
     * retried.
     */
    private fun warnIfEmpty() {
        if (listeners.isEmpty()) {
            Logger2.log(Log.WARN, "CallToActionSyncListener not set")
        }
    }

    override fun onStart(session: ServiceHandle, reason: ErrorCode) {
        warnIfEmpty()
        for (ln in listeners) ln.onStart(session, reason)
    }

    override fun onStop(session: ServiceHandle) {
        warnIfEmpty()
        for (ln in listeners) ln.onStop(session)
    }

    override fun onResult(session: ServiceHandle, items: List<ServiceMatch>) {
        warnIfEmpty()
        for (ln in listeners) ln.onResult(session, items)
    }

    override fun onUpdate(session: ServiceHandle, items: List<ServiceMatch>, toRemove: List<String>) {
        warnIfEmpty()
        for (ln in listeners) ln.onUpdate(session, items, toRemove)
    }
}
