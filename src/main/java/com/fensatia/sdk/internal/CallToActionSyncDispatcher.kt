/*
 * Fans call-to-action sync callbacks out to every listener in the inherited registry, and acts as
 * one listener itself. Each of the four callbacks first logs a warning when the registry is empty,
 * then passes the same arguments to each listener in the registry's iteration order.
 */
package com.fensatia.sdk.internal

import actions.CallToActionSyncListener
import actions.ServiceMatch
import android.util.Log
import com.fensatia.sdk.internal.Log as SdkLog
import mode.SdkError
import mode.ServiceHandle

class CallToActionSyncDispatcher : ListenerRegistry<CallToActionSyncListener>(),
    CallToActionSyncListener {

    /**
     * This only warns: the callback still runs its loop, which then reaches no one.
     */
    private fun warnIfEmpty() {
        if (listeners.isEmpty()) {
            SdkLog.log(Log.WARN, "CallToActionSyncListener not set")
        }
    }

    override fun fail(session: ServiceHandle, reason: SdkError) {
        warnIfEmpty()
        for (ln in listeners) ln.fail(session, reason)
    }

    override fun clear(session: ServiceHandle) {
        warnIfEmpty()
        for (ln in listeners) ln.clear(session)
    }

    override fun add(session: ServiceHandle, items: List<ServiceMatch>) {
        warnIfEmpty()
        for (ln in listeners) ln.add(session, items)
    }

    override fun update(session: ServiceHandle, items: List<ServiceMatch>, toRemove: List<String>) {
        warnIfEmpty()
        for (ln in listeners) ln.update(session, items, toRemove)
    }
}
