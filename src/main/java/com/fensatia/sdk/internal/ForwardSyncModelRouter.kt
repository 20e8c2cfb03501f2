/*
 * Decodes a sync DTO into an event and routes it to handlers by the event's key.
 */
package com.fensatia.sdk.internal

class ForwardSyncModelRouter(private val handlers: List<EventHandler>) {

    fun dispatch(dto: ForwardSyncDto) {
        val event = KeyCodec.decode(dto)
        val key = event.key
        handlers.forEach { handler ->
            with(handler) {
                // Every handler that accepts the key receives the event, not only the first one.
                if (shouldHandle(key)) {
                    onEvent(event)
                }
            }
        }
    }

    fun findHandler(key: SyncKey): EventHandler {
        handlers.forEach { handler ->
            with(handler) {
                if (shouldHandle(key)) {
                    return handler
                }
            }
        }
        // findHandler returns the first accepting handler in list order, and throws when none
        // accepts.
        throw UnsupportedModelException(key.toString())
    }
}
