package push

import mode.SdkError

/**
 * Receives the outcome of handling one push message: onSuccess when the SDK handled it, onError
 * otherwise (UNRECOGNIZED_PUSH_MESSAGE for a push that is not for the SDK, MALFORMED_PAYLOAD for
 * one it could not read).
 */
interface ResponseSink {
    fun onSuccess(result: PushMessageResult)

    fun onError(error: SdkError)
}
