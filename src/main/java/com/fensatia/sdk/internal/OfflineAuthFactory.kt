/*
 * Builds one event handler per sync key. Each SyncStateHolder is shared between a
 * StateChangeHandler and the session it wraps. For each key, createSession builds a
 * MessageRepository, the factory's handler, a state machine, a request handler and a SHA-256 ref
 * provider. It places these in an OfflineAuthCoordinator wrapped by a ForwardSyncMessageHandler.
 */
package com.fensatia.sdk.internal

import java.security.MessageDigest

internal class OfflineAuthFactory(
    private val connectionManager: Payload,
    private val checklistRepository: ActionSource,
    private val syncHandlerFactory: SyncHandlerFactory
) {

    fun createSessions(syncList: List<SyncKey>) = mutableListOf<EventHandler>().apply {
        syncList.forEach {
            // A fresh holder per key keeps each key's state apart. An empty list yields no
            // handlers, and a duplicate key gets its own separate handler.
            val holder = SyncStateHolder()
            add(
                StateChangeHandler(
                    holder,
                    createSession(it, holder),
                    it
                )
            )
        }
    }

    private fun createSession(
        kind: SyncKey,
        holder: SyncStateHolder
    ): ForwardSyncMessageHandler {
        // One repository feeds both the state machine and the digest provider, so both work on the
        // same messages.
        val repository = createCallback(kind)
        val handler = syncHandlerFactory.getHandler(kind)
        val stateMachine = SyncStateMachine(holder, repository, handler)
        val requestHandler = SyncRequestHandler(
            connectionManager,
            kind,
            handler
        )
        val digestAuth = createDigestAuth(repository)
        // The coordinator uses the digest provider as its result provider, the request handler as
        // its callback and the state machine as its waitable.
        return ForwardSyncMessageHandler(
            OfflineAuthCoordinator(
                digestAuth,
                requestHandler,
                stateMachine
            )
        )
    }

    /**
     * MessageDigest.getInstance returns a new digest object on each call, so each session gets its
     * own instance.
     */
    private fun createDigestAuth(batch: MessageBatch) = MessageRefProvider(
        batch, UuidDigest(
            batch, MessageDigest.getInstance(
                "SHA-256"
            )
        )
    )

    private fun createCallback(kind: SyncKey) = MessageRepository(
        checklistRepository, kind,
        ServiceAccount(connectionManager)
    )
}
