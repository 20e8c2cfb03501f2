package com.fensatia.sdk.internal

import mode.ErrorCode
import mode.ServiceHandle
import storage.StorageSession

class ForwardSyncHandler(
    private val store: StorageSession,
    private val session: ServiceHandle,
    private val requestBuilder: CryptoProvider,
    private val executor: Session
) : ActionBridge {

    private fun fetchId(): String = session.serviceId

    override fun syncItems(items: List<ActionItem>) {
        // Items are encrypted on the calling thread before the write is queued. Only the store
        // call runs on the executor.
        val encryptedItems = requestBuilder.encrypt(items, fetchId())

        executor.execute {
            store.save(session, encryptedItems)
        }
    }

    override fun sendError(error: ErrorCode) {
        executor.execute {
            store.fail(session, error)
        }
    }

    override fun syncDiff(batch: ActionBatch) {
        val encryptedItems = requestBuilder.encrypt(batch.added, fetchId())
        // Removed items are passed to the store as keys only and are never encrypted.
        val keys = ItemKeys.keysOf(batch.removed)

        executor.execute {
            store.update(session, encryptedItems, keys)
        }
    }

    override fun flush() {
        executor.execute {
            store.flush(session)
        }
    }
}
