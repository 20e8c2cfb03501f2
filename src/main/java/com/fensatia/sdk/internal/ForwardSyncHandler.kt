package com.fensatia.sdk.internal

import mode.SdkError
import mode.ServiceHandle
import notification.UserNotificationSyncListener

internal class ForwardSyncHandler(
    private val store: UserNotificationSyncListener,
    private val session: ServiceHandle,
    private val requestBuilder: RecordMapper,
    private val executor: MainThreadDispatcher
) : ListenerCallbacks {

    private fun fetchId(): String = session.serviceId

    override fun onActions(items: List<KeyValueMessage>) {
        // Items are mapped to notifications on the calling thread before the write is queued. Only the store
        // call runs on the executor.
        val encryptedItems = requestBuilder.buildNotifications(items, fetchId())

        executor.execute {
            store.save(session, encryptedItems)
        }
    }

    override fun onError(error: SdkError) {
        executor.execute {
            store.fail(session, error)
        }
    }

    override fun onBatch(batch: ForwardSyncStateUpdate) {
        val encryptedItems = requestBuilder.buildNotifications(batch.added, fetchId())
        // Removed items are passed to the store as keys only and are never mapped.
        val keys = MessageStrings.toStrings(batch.removed)

        executor.execute {
            store.update(session, encryptedItems, keys)
        }
    }

    override fun onComplete() {
        executor.execute {
            store.flush(session)
        }
    }
}
