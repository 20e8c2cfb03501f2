package com.fensatia.sdk.internal

import mode.ServiceHandle
import java.util.UUID

class MessageRepository internal constructor(
    private val store: ActionSource,
    private val challenge: ActionKind,
    private val session: ServiceHandle
) : MessageBatch {

    private val sessionId: String
        get() = session.serviceId

    /**
     * Every entry is tagged with this repository's challenge and the session's current service id.
     */
    private fun toEntities(messages: List<ActionItem>): List<ForwardSyncStoreEntry> =
        messages.map { ForwardSyncStoreEntry(it, challenge, sessionId) }

    override fun addAll(messages: List<ActionItem>) {
        store.replace(toEntities(messages))
    }

    override fun removeAll(messages: List<ActionItem>) {
        store.save(toEntities(messages))
    }

    /**
     * Derived from items, so each read queries the store again.
     */
    override val messageIds: List<UUID>
        get() = Ids.toIds(this.items)

    override val items: List<ActionItem>
        get() = store.find(challenge, sessionId)
}
