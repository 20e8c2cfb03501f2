/*
 * Handles FENSATIA push messages by Base64-decoding the URL-safe "fensatia" data value into an
 * IncomingMessage. It then passes the message to the first handler, in list order, whose canHandle
 * accepts its header. A decode failure, or an InvalidProtocolBufferException or
 * IllegalArgumentException from any handler, is reported to the request's callback once as
 * MALFORMED_PAYLOAD and ends handling. At most one handler's handle is called.
 */
package com.fensatia.sdk.internal

import android.util.Base64

internal class MessageDispatcher3(private val handlers: List<RecordHandler>) : MessageListener {

    override fun accept(type: PushType): Boolean {
        return type == PushType.FENSATIA
    }

    override fun handle(context: PushMessageRequest) {
        // The cast throws if the "fensatia" key is absent or its value is not a String; this is
        // not reported as malformed.
        val rawText = context.message.data["fensatia"] as String
        val listener = context.callback
        val message: IncomingMessage
        try {
            message = IncomingMessage.parseFrom(Base642.decode(rawText, Base64.URL_SAFE or Base64.NO_WRAP))
        } catch (e: InvalidProtocolBufferException) {
            failMalformed(listener)
            return
        } catch (e: IllegalArgumentException) {
            failMalformed(listener)
            return
        }
        for (handler in handlers) {
            val matches: Boolean
            try {
                matches = handler.canHandle(message.header)
            } catch (e: InvalidProtocolBufferException) {
                failMalformed(listener)
                return
            } catch (e: IllegalArgumentException) {
                failMalformed(listener)
                return
            }
            if (!matches) {
                continue
            }
            try {
                handler.handle(message, context)
                // Returning here stops later handlers from seeing the same message.
                return
            } catch (e: InvalidProtocolBufferException) {
                failMalformed(listener)
                return
            } catch (e: IllegalArgumentException) {
                failMalformed(listener)
                return
            }
        }
        // This is reached only when no handler accepted the header, including when handlers is
        // empty. The callback is not notified in this case.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun failMalformed(listener: push.ResponseSink) {
        listener.onError(mode.SdkError.MALFORMED_PAYLOAD)
    }
}
