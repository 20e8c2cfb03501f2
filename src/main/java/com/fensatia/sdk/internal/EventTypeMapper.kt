package com.fensatia.sdk.internal

internal class EventTypeMapper : ResolverFactory {

    override fun typeOf(message: IncomingMessage): ResponseType {
        // Any action kind other than these two throws instead of falling back to a default type.
        return when (Event2.parseFrom(message.payload).actionKind) {
            ActionKind.USER_NOTIFICATION -> ResponseType.USER_NOTIFICATION
            ActionKind.CALL_TO_ACTION -> ResponseType.CALL_TO_ACTION
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
