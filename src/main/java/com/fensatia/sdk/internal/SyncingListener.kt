/*
 * Wraps an AuthAnswerCallback and passes every answer to the delegate unchanged. After a
 * successful deferrable answer, it also posts a sync message to the handler that the
 * ForwardSyncModelRouter returns for the call-to-action key.
 */
package com.fensatia.sdk.internal

import mode.Auth
import mode.SdkError
import mode.ProcessingMode
import mode.ServiceHandle

internal class SyncingListener(private val delegate: callbacks.AuthAnswerCallback,
                               private val dispatcher: ForwardSyncModelRouter) : callbacks.AuthAnswerCallback {

    override fun onError(serviceHandle: ServiceHandle, errorCode: SdkError, auth: Auth) {
        delegate.onError(serviceHandle, errorCode, auth)
    }

    override fun onSuccess(serviceHandle: ServiceHandle, auth: Auth) {
        delegate.onSuccess(serviceHandle, auth)
        // Only deferrable completions trigger a sync, and only after the delegate has handled
        // them. onError never syncs.
        if (auth.type == ProcessingMode.DEFERRABLE) {
            sendSyncRequest()
        }
    }

    private fun sendSyncRequest() {
        val kind = SyncKey.CALL_TO_ACTION
        // The same kind both selects the handler and tags the message, so the two always agree.
        dispatcher.findHandler(kind).onEvent(buildSyncMessage(kind))
    }

    companion object {
        /**
         * The message holds only the key and the SYNC_WAITING phase; no other field is set.
         */
        private fun buildSyncMessage(kind: SyncKey): ParsedEnvelope {
            return ParsedEnvelope.newBuilder()
                    .setKey(kind)
                    .setPhase(ParsedEnvelope.SyncPhase.SYNC_WAITING)
                    .build()
        }
    }
}
