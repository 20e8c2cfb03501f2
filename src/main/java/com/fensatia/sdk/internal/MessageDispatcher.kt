/*
 * Turns each request event's data into a message type, then passes the event and its response sink
 * to the first listener, in list order, that accepts that type.
 */
package com.fensatia.sdk.internal

import push.RequestEvent
import push.ResponseSink
import request.RequestHandler

class MessageDispatcher(
    private val parser: RecordFactory,
    private val handlers: List<MessageListener>
) : RequestHandler {

    override fun bindMessage(message: RequestEvent, ctx: ResponseSink) {
        val messageType = parser.create(message.data)
        // If no listener accepts the type, first throws NoSuchElementException.
        val handler = handlers.first { it.accept(messageType) }
        handler.handle(PushMessageRequest(message, ctx))
    }
}
