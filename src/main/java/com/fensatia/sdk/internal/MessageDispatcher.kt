package com.fensatia.sdk.internal

import push.IncomingMessageServiceDelegate
import push.NotificationContext
import push.RemoteMessage

internal class MessageDispatcher(
    private val parser: HeaderParser,
    private val handlers: List<MessageHandler>
) : IncomingMessageServiceDelegate {

    override fun bindMessage(message: RemoteMessage, ctx: NotificationContext) {
        val messageType = parser.create(message.getData())
        // first() throws NoSuchElementException when no handler accepts the type; with several
        // matches, list order decides.
        val handler = handlers.first { it.accept(messageType) }
        handler.handle(Command(message, ctx))
    }
}
