package com.fensatia.sdk.internal

/**
 * Handles sending synchronization requests.
 *
 * Each callback builds the matching [ParsedEnvelope] request and runs it through
 * the [Payload] pipeline.
 *
 * @param connectionManager Provides the pipeline the requests are run through.
 * @param key The [SyncKey] identifying the sync state.
 * @param resultListener Receives the responses for state or sync requests.
 */
internal class SyncRequestHandler(
    private val connectionManager: Payload,
    private val key: SyncKey,
    private val resultListener: ListenerCallbacks
) : ResultCallback {

    /**
     * Sends a [ParsedEnvelope.SyncPhase.STATE_CHECK_REQUEST].
     *
     * @param policyMessage The [PolicyMessage] providing the key path.
     */
    override fun onSuccess(policyMessage: PolicyMessage) {
        // onSuccess always sends a state check and onFailure always sends a full sync; both use
        // the same listener.
        val request = buildRequest(policyMessage.toKeyPath(), ParsedEnvelope.SyncPhase.STATE_CHECK_REQUEST)
        execute(ForwardSyncHandler2(connectionManager, request, resultListener))
    }

    /**
     * Sends a [ParsedEnvelope.SyncPhase.SYNC_REQUEST].
     *
     * @param itemList The [ItemList] providing the key path.
     */
    override fun onFailure(itemList: ItemList) {
        val request = buildRequest(itemList.toKeyPath(), ParsedEnvelope.SyncPhase.SYNC_REQUEST)
        execute(ForwardSyncHandler2(connectionManager, request, resultListener))
    }

    /**
     * Builds a [ForwardSyncDto] request for the given [ParsedEnvelope.SyncPhase].
     *
     * @param keyPath The [KeyPath] to set on the request.
     * @param phase The [ParsedEnvelope.SyncPhase] to use for the sync request.
     * @return The encoded [ForwardSyncDto].
     */
    private fun buildRequest(keyPath: KeyPath, phase: ParsedEnvelope.SyncPhase): ForwardSyncDto {
        // Every envelope carries the same constructor key, whichever phase is set.
        val envelope = ParsedEnvelope.newBuilder()
            .setData(keyPath)
            .setPhase(phase)
            .setKey(key)
            .build()
        // The envelope is encoded before it is handed to ForwardSyncHandler2.
        return KeyCodec.encode(envelope)
    }

    /**
     * Runs the given handler through the connection manager's pipeline.
     *
     * @param handler The prepared [ForwardSyncHandler2].
     */
    private fun execute(handler: ForwardSyncHandler2) {
        // buildPipeline is called for each request rather than reused. The handler is enqueued
        // before run is invoked.
        connectionManager.buildPipeline().link(handler).run()
    }
}
