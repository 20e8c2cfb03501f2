package push

/**
 * The result of a push message the SDK handled, passed to [ResponseSink.onSuccess].
 */
interface PushMessageResult
