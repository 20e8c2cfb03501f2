/*
 * Keeps an in-memory map of sync entries keyed by their payload key, filled from the repository
 * the first time it is used. Saving an entry caches it, unregisters it and renews its session as
 * unread. Replacing or clearing an entry drops it, registers its id and closes its session.
 * Lookups read only the cache.
 */
package com.fensatia.sdk.internal

import smartmessage.SmartMessageStatus
import java.util.concurrent.ConcurrentHashMap

internal class NotificationStore(
    private val repository: ItemSource,
    private val notifier: SessionGateway
) : ActionSource {

    /**
     * Filled on first access only; if two repository items share a key, the later one wins because
     * associateTo overwrites.
     */
    private val cache: MutableMap<KeyPath, ForwardSyncStoreEntry> by lazy {
        repository.items
            .associateTo(ConcurrentHashMap<KeyPath, ForwardSyncStoreEntry>()) {
                it.payload.keyData to it
            }
    }

    override fun replace(items: List<ForwardSyncStoreEntry>) {
        items.forEach {
            val entryId = it.payload.keyData
            val service = it.serviceId
            val task = SessionType.fromSyncKey(it.model)
            repository.register(entryId)
            cache.remove(entryId)
            notifier.closeSession(task, Ids.encode(entryId), service)
        }
    }

    override fun clear(service: String) {
        cache
            .filterValues {
                it.serviceId == service
            }.forEach { (_, value) ->
                val entryId = value.payload.keyData
                val task = SessionType.fromSyncKey(value.model)
                repository.register(entryId)
                cache.remove(entryId)
                notifier.closeSession(task, Ids.encode(entryId), service)
            }
    }

    override fun save(items: List<ForwardSyncStoreEntry>) {
        items.forEach {
            val entryId = it.payload.keyData
            val service = it.serviceId
            val kind = SessionType.fromSyncKey(it.model)
            repository.unregister(it)
            cache[entryId] = it
            notifier.renewSession(SmartMessageStatus.UNREAD, kind, Ids.encode(entryId), service)
        }
    }

    /**
     * An entry matches only when both its sync model and its service id match; an empty list means
     * nothing is cached for that pair.
     */
    override fun find(key: SyncKey, service: String): List<KeyValueMessage> =
        cache
            .filterValues { it.model == key && it.serviceId == service }
            .map { it.value.payload }
}
