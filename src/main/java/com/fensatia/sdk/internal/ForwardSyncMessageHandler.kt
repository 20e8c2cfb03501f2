package com.fensatia.sdk.internal

internal class ForwardSyncMessageHandler(
    private val sink: CallbackListener
) {
    fun handle(message: ParsedEnvelope) =
        with(message) {
            // SYNC_ITEM data is parsed as a SyncResponse, and SYNC_ACK data as an Envelope passed
            // to onError. Any other phase throws ConfigurationException.
            when (getPhase()) {
                ParsedEnvelope.SyncPhase.SYNC_ITEM ->
                    handleSyncMessage(getData())

                ParsedEnvelope.SyncPhase.SYNC_ACK ->
                    handleAckMessage(getData())

                // Completion carries no data.
                ParsedEnvelope.SyncPhase.SYNC_COMPLETE ->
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
