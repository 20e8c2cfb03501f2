package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.mode.Auth
import com.fensatia.sdk.internal.mode.ServiceHandle

class AuthListenerDispatcher : TypedValueList<Fingerprint.AuthListener>(), Fingerprint.AuthListener {

    override fun dispatchAuth(handle: ServiceHandle, auth: Auth) {
        // With no listeners this only logs. A null entry is warned about and skipped, so the later
        // listeners still get the auth.
        if (currentList.isEmpty()) logMessage("AuthListener not set")
        currentList.forEach {
            if (it == null)
                logRaw(
                    Log.WARN,
                    "Null AuthListener in listeners"
                )
            else it.dispatchAuth(handle, auth)
        }
    }
}
