package com.fensatia.sdk.internal

import mode.Auth
import com.fensatia.sdk.internal.mode.ErrorCode
import mode.ProcessingMode
import mode.ServiceHandle

internal class SyncingListener(private val delegate: AnswerCallback,
                               private val dispatcher: MessageRouter2) : AnswerCallback {

    override fun handleMessage(serviceHandle: ServiceHandle, errorCode: ErrorCode, auth: Auth) {
        delegate.handleMessage(serviceHandle, errorCode, auth)
    }

    override fun handleCompletion(serviceHandle: ServiceHandle, auth: Auth) {
        delegate.handleCompletion(serviceHandle, auth)
        // Only deferrable completions trigger a sync, and only after the delegate has handled
        // them. handleMessage never syncs.
        if (auth.type == ProcessingMode.DEFERRABLE) {
            sendSyncRequest()
        }
    }

    private fun sendSyncRequest() {
        // The sync event always goes to the CALL_TO_ACTION handler, with phase SYNC_WAITING.
        val kind = ActionKind.CALL_TO_ACTION
        dispatcher.findHandler(kind).dispatch(buildSyncMessage(kind))
    }

    companion object {
        private fun buildSyncMessage(kind: ActionKind): Event2 {
            return Event2.newBuilder()
                    .setKind(kind)
                    .setPhase(Event2.SyncPhase.SYNC_WAITING)
                    .build()
        }
    }
}
