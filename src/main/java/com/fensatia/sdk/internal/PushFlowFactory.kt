package com.fensatia.sdk.internal

internal object PushFlowFactory {

    /**
     * Same as Factory.create with the same arguments.
     */
    fun createFlow(
        payload: Payload,
        serviceRegistry: ServiceRegistry,
        actionSource: ActionSource,
        gateway: SessionGateway,
        loggerFactory: LoggerFactory
    ): MessageRouter2 {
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
            loggerFactory: LoggerFactory
        ): MessageRouter2 {
            // Sessions are created for call-to-action and user-notification events only, in that
            // order.
            val eventTypes: List<ActionKind> = defaultEventTypes()

            val serviceAccount = ServiceAccount(payload)
            val notificationListMapper = NotificationListMapper(gateway)
            val notificationMapper = NotificationMapper(gateway)
            // Built in dependency order: this factory needs the account and both mappers, and the
            // offline auth factory needs this factory.
            val syncHandlerFactory = SyncHandlerFactory(serviceAccount, serviceRegistry, notificationListMapper, notificationMapper, loggerFactory)
            val offlineAuthFactory = OfflineAuthFactory(payload, actionSource, syncHandlerFactory)
            val router = MessageRouter2(
                offlineAuthFactory.createSessions(eventTypes)
            )
            return router
        }

        private fun defaultEventTypes(): List<ActionKind> {
            // Returns a new mutable list on each call, so callers never share one.
            return ArrayList<ActionKind>().apply {
                add(ActionKind.CALL_TO_ACTION)
                add(ActionKind.USER_NOTIFICATION)
            }
        }
    }
}
