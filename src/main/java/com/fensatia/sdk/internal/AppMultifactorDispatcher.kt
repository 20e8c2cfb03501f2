/*
 * Fans each action and its result out to every stored listener, and itself implements the listener
 * interface so it can stand in for the whole list.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.Log as SdkLog
import listener.AppMultifactorListener
import mode.Action
import mode.ActionResult

internal class AppMultifactorDispatcher : TypedValueList<AppMultifactorListener>(), AppMultifactorListener {
    override fun dispatch(action: Action, result: ActionResult) {
        if (items.isEmpty()) {
            SdkLog.logRaw(Log.WARN, "AppMultifactorListener not set")
        }

        // Null entries are logged and skipped, so one gap does not stop the later listeners.
        for (appMultifactorListener in items) {
            if (appMultifactorListener != null) {
                appMultifactorListener.dispatch(action, result)
            } else {
                SdkLog.logRaw(Log.WARN, "Null AppMultifactorListener in listeners")
            }
        }
    }
}
