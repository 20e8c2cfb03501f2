/*
 * Accepts only forward-sync messages: it resolves the session for the encoded message address,
 * decodes the payload, and reports either the result or a malformed-payload error through the
 * request's callback.
 */
package com.fensatia.sdk.internal

import mode.SdkError

class IncomingMessageHandler(
    private val sessionStore: ItemResolver,
    private val handler: Connectable,
    private val messageDecoder: ResolverFactory
) : RecordHandler {

    override fun handle(message: IncomingMessage, resultContext: PushMessageRequest) {
        val sdkMessageId = Ids.encode(message.address)
        // The session is resolved outside the try block, so only decoding failures become
        // MALFORMED_PAYLOAD.
        val session = sessionStore.resolve(sdkMessageId)
        try {
            val result = messageDecoder.resolve(message)
            val resultPush = PushMessageResultDto(result, session)
            resultContext.callback.onSuccess(resultPush)
            // This runs only after onSuccess returns, so a decode failure never reaches connect.
            handler.connect(null)
        } catch (ignored: InvalidProtocolBufferException) {
            // A payload that cannot be decoded is reported back instead of being delivered
            resultContext.callback.onError(SdkError.MALFORMED_PAYLOAD)
        }
    }

    override fun canHandle(type: IncomingMessage.MessageType): Boolean {
        return type == IncomingMessage.MessageType.FORWARD_SYNC
    }
}
