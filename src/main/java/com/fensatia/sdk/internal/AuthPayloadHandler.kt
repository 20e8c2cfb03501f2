package com.fensatia.sdk.internal

/**
 * Handles incoming push messages of [PushType.AUTH].
 *
 * This class passes the encrypted payload to the provided [internalRecordHandler],
 * and then sends a response through the request's callback. A [mode.SdkException]
 * raised while processing is reported as [mode.SdkError.MALFORMED_PAYLOAD].
 *
 * @property internalRecordHandler Handles decryption and parsing of incoming authentication payloads.
 * @property sessionManager Resolves the service referenced by the push message.
 * @property connectable Responsible for connecting the client after a successful payload processing.
 */
internal class AuthPayloadHandler(
    private val internalRecordHandler: mode.PayloadHandler,
    private val sessionManager: ItemResolver,
    private val connectable: Connectable
) : MessageListener {

    /**
     * Returns true if this handler should process the given [PushType].
     *
     * @param pushType The type of push message received.
     * @return True if [pushType] is [PushType.AUTH], false otherwise.
     */
    override fun accept(pushType: PushType): Boolean = pushType == PushType.AUTH

    /**
     * Handles the incoming push message.
     *
     * Passes the payload to [internalRecordHandler], then sends a response through the
     * request's callback and connects. If processing fails, a
     * [mode.SdkError.MALFORMED_PAYLOAD] error is reported and connection is not initiated.
     *
     * @param pushMessageRequest The [PushMessageRequest] containing the push message and response callback.
     */
    override fun handle(pushMessageRequest: PushMessageRequest) {
        // This read sits outside the try, so a failure here is not turned into MALFORMED_PAYLOAD
        // and propagates to the caller.
        val encryptedPayload = pushMessageRequest.message.data.getValue("encrypted_payload")
        try {
            // Order matters. The response is sent only after the payload is handled, and connect
            // runs only after the response. A SdkException at any step skips the steps after it.
            internalRecordHandler.handle(encryptedPayload)
            sendAuthResponse(pushMessageRequest)
            connectable.connect(null)
        } catch (e: mode.SdkException) {
            // Only SdkException is mapped to MALFORMED_PAYLOAD; any other exception type
            // propagates.
            pushMessageRequest.callback.onError(mode.SdkError.MALFORMED_PAYLOAD)
        }
    }

    /**
     * Sends an [push.ResultType.AUTH] result for the service identified by the message's
     * "uuid" parameter.
     *
     * @param pushMessageRequest The original [PushMessageRequest] to respond to.
     */
    private fun sendAuthResponse(pushMessageRequest: PushMessageRequest) {
        // The service is resolved from the message's "uuid" parameter, not from the decrypted
        // payload.
        val messageResult = PushMessageResultDto(push.ResultType.AUTH, sessionManager.resolve(pushMessageRequest.message.data.getValue("uuid")))
        pushMessageRequest.callback.onSuccess(messageResult)
    }

}
