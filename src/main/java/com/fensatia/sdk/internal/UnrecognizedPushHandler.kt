package com.fensatia.sdk.internal

import mode.ErrorCode

internal class UnrecognizedPushHandler : MessageHandler {

    override fun accept(type: NotificationType) = type == NotificationType.UNRECOGNIZED

    /**
     * An unrecognized push is reported as an error through the command callback.
     */
    override fun handle(command: Command) {
        command.callback.onError(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE)
    }
}
