/*
 * Ties a message store to one challenge and one service session. Messages are wrapped with that
 * pair before they are written, and reads return only the entries stored under that pair.
 */
package com.fensatia.sdk.internal

import mode.ServiceHandle
import java.util.UUID

class MessageRepository internal constructor(
    private val store: ActionSource,
    private val challenge: SyncKey,
    private val session: ServiceHandle
) : MessageBatch {

    /**
     * This is read on each access, so it follows the session's current serviceId rather than a
     * copy taken at construction.
     */
    private val sessionId: String
        get() = session.serviceId

    private fun toEntities(messages: List<KeyValueMessage>): List<ForwardSyncStoreEntry> =
        messages.map { ForwardSyncStoreEntry(it, challenge, sessionId) }

    override fun addAll(messages: List<KeyValueMessage>) {
        store.replace(toEntities(messages))
    }

    override fun removeAll(messages: List<KeyValueMessage>) {
        store.save(toEntities(messages))
    }

    /**
     * The ids come from a fresh store lookup on every call, not from a cached list.
     */
    override fun getMessageIds(): List<UUID> = Ids.toIds(getItems())

    override fun getItems(): List<KeyValueMessage> = store.find(challenge, sessionId)
}
