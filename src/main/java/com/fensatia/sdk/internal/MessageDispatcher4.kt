package com.fensatia.sdk.internal

/**
 * Dispatches push messages to either [firstHandler] or [secondHandler] based on
 * the [mode.ProcessingMode] assigned by [classifier].
 *
 * If neither mode matches, the method exits without processing.
 *
 * @property classifier The [ActionFilter] that determines whether a message
 *   belongs to the first or second processing mode.
 * @property firstHandler The [listener.AuthListener] invoked when [classifier]
 *   returns [mode.ProcessingMode.STANDARD].
 * @property secondHandler The [listener.DeferrableAuthListener] invoked when
 *   [classifier] returns [mode.ProcessingMode.DEFERRABLE].
 */
internal class MessageDispatcher4(
    private val classifier: ActionFilter,
    private val firstHandler: listener.AuthListener,
    private val secondHandler: listener.DeferrableAuthListener
) {
    /**
     * Routes [pushMessage] to the appropriate handler and invokes it.
     *
     * @param service The [mode.ServiceHandle] to pass to the matched handler.
     * @param pushMessage The [AuthChallenge] whose type determines routing.
     */
    fun dispatch(service: mode.ServiceHandle, pushMessage: AuthChallenge) {
        // Only STANDARD and DEFERRABLE have handlers. Any other mode falls to the empty branch, so the
        // message is dropped without an error or a response.
        when (classifier.transform(pushMessage)) {
            // Both handlers get the same service and message, so swapping the classifier's modes
            // swaps which handler runs.
            mode.ProcessingMode.STANDARD -> firstHandler.dispatchAuth(service, pushMessage)
            mode.ProcessingMode.DEFERRABLE -> secondHandler.onAuth(service, pushMessage)
            else -> {}
        }
    }
}
