package push

/**
 * A push message handed to the SDK: the data map of the push provider's message.
 */
class RequestEvent(val data: Map<String, String>)
