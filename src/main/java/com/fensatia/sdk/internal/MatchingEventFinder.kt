/*
 * Tells whether any stored event for a key and this account has a computed time at or before the
 * current tick.
 */
package com.fensatia.sdk.internal

class MatchingEventFinder(
    private val eventStore: ActionSource,
    private val timeCalculator: TimeSourceFactory,
    private val eventClock: TickSource,
    private val accountKey: String
) : EventFinder {

    private fun TimeSource2.isDue(): Boolean = eventClock.currentTick() >= millis

    override fun hasMatch(key: SyncKey): Boolean = eventStore.find(key, accountKey).any {
        timeCalculator.create(key, it).isDue()
    }
}
