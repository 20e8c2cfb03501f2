/*
 * Turns each envelope into an added/removed batch, updates the change tracker, then moves between
 * SYNCING and SYNCED and notifies the sync listener.
 */
package com.fensatia.sdk.internal

class SyncStateMachine(
    private val stateStore: SyncStateHolder,
    private val changeTracker: MessageBatch,
    private val syncSender: ListenerCallbacks,
    ) : Waitable {

    private fun applyChanges(batch: ForwardSyncStateUpdate) {
        changeTracker.removeAll(batch.added)
        changeTracker.addAll(batch.removed)
    }

    private fun finishSync() {
        stateStore.syncState = SyncState.SYNCED
        syncSender.onActions(changeTracker.items)
    }

    private fun ForwardSyncStateUpdate.isEmptyDiff(): Boolean = added.isEmpty() && removed.isEmpty()

    private fun processDiff(batch: ForwardSyncStateUpdate) {
        // While SYNCING, an empty diff marks the state SYNCED and sends tracked items through
        // onActions; otherwise the batch is forwarded.
        if (isReady()) {
            if (batch.isEmptyDiff()) {
                finishSync()
            } else {
                sendDiff(batch)
            }
        } else {
            // When not SYNCING, an empty diff does nothing, and a non-empty one starts a sync.
            if (!batch.isEmptyDiff()) {
                startSync(batch)
            }
        }
    }

    private fun startSync(batch: ForwardSyncStateUpdate) {
        stateStore.syncState = SyncState.SYNCING
        syncSender.onComplete()
        sendDiff(batch)
    }

    private fun sendDiff(batch: ForwardSyncStateUpdate) {
        syncSender.onBatch(batch)
    }

    override fun isReady(): Boolean = stateStore.syncState == SyncState.SYNCING

    override fun setCallback(envelope: Envelope) {
        val added = envelope.body.headers.itemsList
        val removed = envelope.body.entries.itemsList
        val batch = ForwardSyncStateUpdate(added, removed)
        // The tracker is updated first, so a sync that finishes here sends items that include this
        // envelope's changes.
        applyChanges(batch)
        processDiff(batch)
    }
}
