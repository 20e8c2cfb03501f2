/*
 * Wires the push flow. The payload and gateway feed a service account and two mappers into a sync
 * handler factory, and the offline auth factory uses that factory to create sessions for the
 * default event types, which are wrapped in a router. createFlow only delegates to the nested
 * factory, so both entry points build the same graph.
 */
package com.fensatia.sdk.internal

internal object PushFlowFactory {

    @JvmStatic
    fun createFlow(
        payload: Payload,
        serviceRegistry: ServiceRegistry,
        actionSource: ActionSource,
        gateway: SessionGateway,
        loggerFactory: MainThreadDispatcher
    ): ForwardSyncModelRouter {
        return Factory.create(
            payload,
            serviceRegistry,
            actionSource,
            gateway,
            loggerFactory
        )
    }

    object Factory {

        fun create(
            payload: Payload,
            serviceRegistry: ServiceRegistry,
            actionSource: ActionSource,
            gateway: SessionGateway,
            loggerFactory: MainThreadDispatcher
        ): ForwardSyncModelRouter {
            val eventTypes: List<SyncKey> = defaultEventTypes()

            val serviceAccount = ServiceAccount(payload)
            val notificationListMapper = NotificationListMapper(gateway)
            val notificationMapper = NotificationMapper(gateway)
            val syncHandlerFactory = SyncHandlerFactory(serviceAccount, serviceRegistry, notificationListMapper, notificationMapper, loggerFactory)
            val offlineAuthFactory = OfflineAuthFactory(payload, actionSource, syncHandlerFactory)
            val router = ForwardSyncModelRouter(
                offlineAuthFactory.createSessions(eventTypes)
            )
            return router
        }

        /**
         * Returns a new mutable list on each call, holding the two keys in this order.
         */
        private fun defaultEventTypes(): List<SyncKey> {
            return ArrayList<SyncKey>().apply {
                add(SyncKey.CALL_TO_ACTION)
                add(SyncKey.USER_NOTIFICATION)
            }
        }
    }
}
