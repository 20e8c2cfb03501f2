package com.fensatia.sdk.internal

import mode.ServiceHandle

internal class SyncHandlerFactory(
    private val transport: ServiceHandle,
    private val services: ServiceRegistry,
    private val keys: ActionStore,
    private val crypto: CryptoProvider,
    private val logger: Session
) {

    /**
     * One handler per key, built on first request and reused for later calls.
     */
    private val handlers: MutableMap<SyncKey, ListenerCallbacks> = mutableMapOf()

    fun getHandler(key: SyncKey): ListenerCallbacks {
        val handler = handlers.getOrPut(key, { createHandler(key) })
        return handler
    }

    private fun createHandler(key: SyncKey): ListenerCallbacks {
        // Only ACTIONS and FORWARD are supported; any other key throws, and nothing is cached for
        // it.
        return when (key) {
            SyncKey.ACTIONS -> {
                UnboundActionDispatcher(
                    actionHandler = services.actionHandler(),
                    singleServerTransport = transport,
                    keyStore = keys,
                    sessionDbLogger = logger
                )
            }
            SyncKey.FORWARD -> {
                ForwardSyncHandler(
                    storage = services.forwardStorage(),
                    transport = transport,
                    crypto = crypto,
                    logger = logger
                )
            }
            else -> throw UnsupportedModelException(key.toString())
        }
    }
}
