package com.fensatia.sdk.internal

/**
 * Sync state kept by [SyncStateHolder]: SYNCING while a forward sync diff is being sent.
 */
enum class SyncState {
    SYNCED,
    SYNCING
}
