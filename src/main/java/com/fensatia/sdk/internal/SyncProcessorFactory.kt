package com.fensatia.sdk.internal

internal class SyncProcessorFactory : TimeSourceFactory {

    /**
     * Models other than USER_NOTIFICATION and CALL_TO_ACTION get a no-op processor instead of an error.
     */
    override fun create(model: SyncKey, payload: KeyValueMessage): TimeSource2 {
        return when (model) {
            SyncKey.USER_NOTIFICATION -> TimestampProvider(payload)
            SyncKey.CALL_TO_ACTION -> ForwardSyncProcessor(payload)
            else -> MaxTimestamp()
        }
    }
}
