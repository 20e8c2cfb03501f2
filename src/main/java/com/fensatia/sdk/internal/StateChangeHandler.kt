package com.fensatia.sdk.internal

/**
 * Forwards each [ParsedEnvelope] to its sink; handles only the configured [SyncKey].
 */
internal class StateChangeHandler(
    private val transport: SyncStateHolder,
    private val sink: ForwardSyncMessageHandler,
    private val eventType: SyncKey
) : EventHandler {

    override fun shouldHandle(kind: SyncKey): Boolean {
        return eventType == kind
    }

    /**
     * Does not recheck the kind; shouldHandle is the only filter.
     */
    override fun onEvent(event: ParsedEnvelope) {
        sink.handle(event)
    }
}
