/*
 * Builds and caches one listener per sync key, so repeated getHandler calls for the same key
 * return the same instance. CALL_TO_ACTION gets an ActionDispatcher and USER_NOTIFICATION a
 * ForwardSyncHandler. Both are wired from the constructor's transport, registry, matcher, mapper
 * and dispatcher.
 */
package com.fensatia.sdk.internal

import mode.ServiceHandle

internal class SyncHandlerFactory(
    private val transport: ServiceHandle,
    private val services: ServiceRegistry,
    private val keys: ServiceMatcher,
    private val crypto: RecordMapper,
    private val logger: MainThreadDispatcher
) {

    /**
     * Filled lazily by getHandler; no code here removes entries.
     */
    private val handlers: MutableMap<SyncKey, ListenerCallbacks> = mutableMapOf()

    fun getHandler(key: SyncKey): ListenerCallbacks {
        val handler = handlers.getOrPut(key, { createHandler(key) })
        return handler
    }

    private fun createHandler(key: SyncKey): ListenerCallbacks {
        // Only CALL_TO_ACTION and USER_NOTIFICATION are supported; any other key throws, and nothing is cached for
        // it.
        return when (key) {
            SyncKey.CALL_TO_ACTION -> {
                ActionDispatcher(
                    handler = services.actionHandler(),
                    service = transport,
                    store = keys,
                    session = logger
                )
            }
            // Unlike CALL_TO_ACTION, this handler gets its store from the registry and uses the
            // transport as its session.
            SyncKey.USER_NOTIFICATION -> {
                ForwardSyncHandler(
                    store = services.forwardStorage(),
                    session = transport,
                    requestBuilder = crypto,
                    executor = logger
                )
            }
            else -> throw UnsupportedModelException(key.toString())
        }
    }
}
