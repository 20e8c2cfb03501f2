package com.fensatia.sdk.internal

import mode.SdkError
import mode.ServiceHandle
import notification.StorageSession
import notification.UserNotification

/**
 * Forwards each StorageSession event to every registered listener.
 */
class UserNotificationSyncDispatcher
    : ListenerRegistry<StorageSession>(),
    StorageSession {
    override fun dispatchReceived(service: ServiceHandle, error: SdkError) {
        ensureListenersSet()
        listeners().forEach {
            it.dispatchReceived(service, error)
        }
    }

    override fun dispatchSent(service: ServiceHandle, userNotificationList: List<UserNotification>) {
        ensureListenersSet()
        listeners().forEach {
            it.dispatchSent(service, userNotificationList)
        }
    }

    override fun dispatchUpdated(
        service: ServiceHandle,
        userNotificationList: List<UserNotification>,
        failedIds : List<String>
    ) {
        ensureListenersSet()
        listeners().forEach {
            it.dispatchUpdated(service, userNotificationList, failedIds)
        }
    }

    override fun dispatchRemoved(service: ServiceHandle) {
        ensureListenersSet()
        listeners().forEach {
            it.dispatchRemoved(service)
        }
    }

    // Only logs a warning at level 5. An event sent with no listeners is dropped, not queued.
    private fun ensureListenersSet() {
        if (listeners().isEmpty()) {
            Log.logRaw(
                5,
                "UserNotificationSyncListener not set"
            )
        }
    }
}
