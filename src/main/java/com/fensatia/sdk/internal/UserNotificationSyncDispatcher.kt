/*
 * Fans each sync callback out to the listeners held by ListenerRegistry, in the order listeners()
 * returns them. Before every fan-out it logs a message when none are registered, then still
 * proceeds, so an event with no listeners is dropped after the log.
 */
package com.fensatia.sdk.internal

import mode.SdkError
import mode.ServiceHandle
import notification.UserNotificationSyncListener
import notification.UserNotification

/**
 * Forwards each UserNotificationSyncListener event to every registered listener.
 */
class UserNotificationSyncDispatcher
    : ListenerRegistry<UserNotificationSyncListener>(),
    UserNotificationSyncListener {
    override fun fail(service: ServiceHandle, error: SdkError) {
        ensureListenersSet()
        // Nothing is caught, so a listener that throws stops delivery to the listeners after it.
        listeners().forEach {
            it.fail(service, error)
        }
    }

    override fun save(service: ServiceHandle, userNotificationList: List<UserNotification>) {
        ensureListenersSet()
        listeners().forEach {
            it.save(service, userNotificationList)
        }
    }

    override fun update(
        service: ServiceHandle,
        userNotificationList: List<UserNotification>,
        failedIds : List<String>
    ) {
        ensureListenersSet()
        listeners().forEach {
            it.update(service, userNotificationList, failedIds)
        }
    }

    override fun flush(service: ServiceHandle) {
        ensureListenersSet()
        listeners().forEach {
            it.flush(service)
        }
    }

    private fun ensureListenersSet() {
        // This check only logs; it neither throws nor registers anything, so the caller's loop
        // then runs over an empty list.
        if (listeners().isEmpty()) {
            Log.logRaw(
                5,
                "UserNotificationSyncListener not set"
            )
        }
    }
}
