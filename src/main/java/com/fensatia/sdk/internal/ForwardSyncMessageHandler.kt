package com.fensatia.sdk.internal

internal class ForwardSyncMessageHandler(
    private val sink: CallbackListener
) {
    fun handle(message: ParsedEnvelope) =
        with(message) {
            // STATE_CHECK_RESPONSE data is parsed as a SyncResponse, and SYNC_RESPONSE data as an Envelope passed
            // to onError. Any other phase throws ConfigurationException.
            when (getPhase()) {
                ParsedEnvelope.SyncPhase.STATE_CHECK_RESPONSE ->
                    handleSyncMessage(getData())

                ParsedEnvelope.SyncPhase.SYNC_RESPONSE ->
                    handleAckMessage(getData())

                // Completion carries no data.
                ParsedEnvelope.SyncPhase.SYNC_WAITING ->
                    flushPending()

                else -> throw ConfigurationException("Invalid ForwardSync message received.")
            }
        }

    private fun handleSyncMessage(data: KeyPath) {
        SyncResponse.parseFrom(data).also(sink::onResponse)
    }

    private fun handleAckMessage(data: KeyPath) {
        Envelope.parseFrom(data).also(sink::onError)
    }

    private fun flushPending() {
        sink.onComplete()
    }
}
