/*
 * Accepts only UNRECOGNIZED push types and reports an UNRECOGNIZED_PUSH_MESSAGE error on each
 * request's callback.
 */
package com.fensatia.sdk.internal

import mode.SdkError

internal class UnrecognizedPushHandler : MessageListener {

    override fun accept(type: PushType) = type == PushType.UNRECOGNIZED

    override fun handle(command: PushMessageRequest) {
        command.callback.onError(SdkError.UNRECOGNIZED_PUSH_MESSAGE)
    }
}
