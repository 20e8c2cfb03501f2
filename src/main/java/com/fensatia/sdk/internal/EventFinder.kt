package com.fensatia.sdk.internal

/**
 * Tells whether a sync model has a stored item that is due.
 */
interface EventFinder {
    fun hasMatch(key: SyncKey): Boolean
}
