package push

/**
 * What a handled push message was about.
 */
enum class ResultType {
    AUTH,
    CONTEXT,
    USER_NOTIFICATION,
    CALL_TO_ACTION
}
