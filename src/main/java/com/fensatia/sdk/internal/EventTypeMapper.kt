package com.fensatia.sdk.internal

import push.ResultType

internal class EventTypeMapper : ResolverFactory {

    override fun resolve(message: IncomingMessage): ResultType {
        // Any sync key other than these two throws instead of falling back to a default type.
        return when (ParsedEnvelope.parseFrom(message.payload).key) {
            SyncKey.USER_NOTIFICATION -> ResultType.USER_NOTIFICATION
            SyncKey.CALL_TO_ACTION -> ResultType.CALL_TO_ACTION
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
