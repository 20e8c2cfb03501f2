/*
 * Goes through every sync key except the unrecognized and undefined ones. For each key the filter
 * matches, it sends a waiting-phase envelope to the handler the router returns for that key.
 */
package com.fensatia.sdk.internal

internal class SyncStateDispatcher(
    private val sender: ForwardSyncModelRouter,
    private val filter: EventFinder
) : ChainedTask() {

    override fun execute() {
        val phases = SyncKey.values().toList() - excludedStates()
        phases.forEach { phase ->
            if (filter.hasMatch(phase)) {
                sendState(phase)
            }
        }
    }

    private fun sendState(key: SyncKey) {
        sender.findHandler(key).onEvent(
            buildSyncMessage(key)
        )
    }

    companion object {
        // Keys that never get a sync message of their own.
        private fun excludedStates(): List<SyncKey> =
            listOf(SyncKey.UNRECOGNIZED, SyncKey.UNDEFINED)

        /**
         * Each envelope carries only the key and the SYNC_WAITING phase.
         */
        private fun buildSyncMessage(key: SyncKey) =
            ParsedEnvelope.newBuilder()
                .setKey(key)
                .setPhase(ParsedEnvelope.SyncPhase.SYNC_WAITING)
                .build()
    }
}
