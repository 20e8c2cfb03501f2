package com.fensatia.sdk.internal

/**
 * Represents an incremental synchronization update between local and remote state.
 *
 * @property added A list of [KeyValueMessage] entries that were added.
 * @property removed A list of [KeyValueMessage] entries that were removed.
 */
internal data class ForwardSyncStateUpdate(
    val added: List<KeyValueMessage>,
    val removed: List<KeyValueMessage>
)
