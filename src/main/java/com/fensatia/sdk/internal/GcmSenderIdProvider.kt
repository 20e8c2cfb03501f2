/*
 * Reads a sender id string from the app's resources once, when the provider is built, and returns
 * it as its label. The gcm_transaktSenderId string resource is tried first, then
 * gcm_defaultSenderId. If neither exists, the label is an empty string.
 */
package com.fensatia.sdk.internal

import android.content.Context

internal class GcmSenderIdProvider(context: Context) : LabelProvider {

    private val senderId = loadSenderId(context)

    private fun loadSenderId(context: Context) : String {
        val res = context.resources
        val packageName = context.packageName
        var  senderIdResId = res.getIdentifier("gcm_transaktSenderId", "string", packageName)

        if (senderIdResId == 0) {
            // Fall back to the default sender id resource
            senderIdResId = res.getIdentifier("gcm_defaultSenderId", "string", packageName)
        }
        return if (senderIdResId != 0) res.getString(senderIdResId) else ""
    }

    override fun label() = senderId

}
