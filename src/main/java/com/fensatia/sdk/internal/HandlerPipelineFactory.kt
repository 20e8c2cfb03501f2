package com.fensatia.sdk.internal

/**
 * Factory class responsible for constructing the message handling pipelines.
 *
 * This class assembles all the handlers into an ordered pipeline
 * and creates a [MessageDispatcher] to orchestrate message processing.
 *
 * @property sessionManager Manages session state and identifiers.
 * @property connectable Handles connecting clients after successful message processing.
 * @property internalRecordHandler Processes decrypted records from payloads.
 * @property recordFactory Passed to the [IncomingMessageHandler].
 * @property statePolicy Passed to the [PayloadHandler].
 */
class HandlerPipelineFactory(
    private val sessionManager: ItemResolver,
    private val connectable: Connectable,
    private val internalRecordHandler: mode.PayloadHandler,
    private val recordFactory: ResolverFactory,
    private val statePolicy: ResultListener
) {

    /**
     * Builds the complete message processing pipeline and returns a [MessageDispatcher].
     *
     * The dispatcher orchestrates the sequence of handlers for incoming messages,
     * including processing of records, authentication payloads, and unrecognized pushes.
     *
     * @return A fully configured [MessageDispatcher] ready to process messages.
     */
    fun createPipeline(): MessageDispatcher {
        // Each call builds new handler instances and a new PushTypeDetector, so separate pipelines
        // share only the constructor dependencies.
        val handlers = createMessageHandlers()
        return MessageDispatcher(PushTypeDetector(), handlers)
    }

    /**
     * Creates the list of primary message handlers for the pipeline.
     *
     * This includes:
     * 1. A [MessageDispatcher3] wrapping all state handlers.
     * 2. [UnrecognizedPushHandler] for any unknown push types.
     * 3. [AuthPayloadHandler] for authentication push messages.
     *
     * @return An ordered list of [MessageListener] instances for handling push messages.
     */
    private fun createMessageHandlers(): MutableList<MessageListener> =
        mutableListOf<MessageListener>().apply {
            // The list order is kept as given to MessageDispatcher. The state handlers are grouped
            // behind one listener so they take a single place in that order.
            add(MessageDispatcher3(createStateHandlers()))
            add(UnrecognizedPushHandler())
            // This listener accepts only PushType.AUTH. It reuses the same sessionManager and
            // connectable passed to the state handlers.
            add(AuthPayloadHandler(internalRecordHandler, sessionManager, connectable))
        }

    /**
     * Creates the list of state handlers responsible for processing decrypted records.
     *
     * These handlers include:
     * 1. [IncomingMessageHandler]
     * 2. [PayloadHandler]
     *
     * @return An ordered list of [RecordHandler] instances for processing state messages.
     */
    private fun createStateHandlers(): MutableList<RecordHandler> =
        mutableListOf<RecordHandler>().apply {
            // The sessionManager and connectable instances are shared with AuthPayloadHandler, so
            // state kept in them is visible to both paths.
            add(IncomingMessageHandler(sessionManager, connectable, recordFactory))
            // statePolicy is used only by this handler.
            add(PayloadHandler(sessionManager, statePolicy))
        }
}
