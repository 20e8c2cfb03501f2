package com.fensatia.sdk.internal

internal class SyncProcessorFactory : ProcessorFactory {

    /**
     * Models other than PUSH and FORWARD get a no-op processor instead of an error.
     */
    override fun create(model: SyncKey, payload: ActionItem): SyncProcessor {
        return when (model) {
            SyncKey.PUSH -> PushSyncProcessor(payload)
            SyncKey.FORWARD -> ForwardSyncProcessor(payload)
            else -> NoOpSyncProcessor()
        }
    }
}
