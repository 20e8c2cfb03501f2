package com.fensatia.sdk.internal

/**
 * Forwards each [Event2] to its sink; handles only the configured [ActionKind].
 */
internal class StateChangeHandler(
    private val transport: SyncStateHolder,
    private val sink: ForwardSyncMessageHandler,
    private val eventType: ActionKind
) : Handler3 {

    override fun shouldHandle(kind: ActionKind): Boolean {
        return eventType == kind
    }

    /**
     * Does not recheck the kind; shouldHandle is the only filter.
     */
    override fun onEvent(event: Event2) {
        sink.handle(event)
    }
}
