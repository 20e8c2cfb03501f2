package com.fensatia.sdk.internal

import mode.ErrorCode

class IncomingMessageHandler(
    private val sessionStore: ItemResolver,
    private val handler: Connectable,
    private val messageDecoder: ResolverFactory
) : RecordHandler {

    override fun onMessage(message: IncomingMessage, resultContext: PushContext) {
        val sdkMessageId = MessageIds.messageId(message.payload)
        // The session is resolved outside the try, so a failure here is not reported as a
        // malformed payload.
        val session = sessionStore.resolve(sdkMessageId)
        try {
            val result = messageDecoder.resolve(message)
            val resultPush = PushMessageResultDto(result, session)
            resultContext.callback.send(resultPush)
            // Connects only after the result was sent. A malformed payload skips it.
            handler.connect()
        } catch (ignored: MalformedPayloadException) {
            // A payload that cannot be decoded is reported back instead of being delivered
            resultContext.callback.reportError(ErrorCode.MALFORMED_PAYLOAD)
        }
    }

    override fun isForwardSync(type: IncomingMessage.MessageType): Boolean {
        return type == IncomingMessage.MessageType.FORWARD_SYNC
    }
}
