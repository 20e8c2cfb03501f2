package com.fensatia.sdk.internal

/**
 * Dispatches push messages to either [firstHandler] or [secondHandler] based on
 * the [mode.ProcessingMode] assigned by [classifier].
 *
 * If neither mode matches, the method exits without processing.
 *
 * @property classifier The [ActionFilter] that determines whether a message
 *   belongs to the first or second processing mode.
 * @property firstHandler The [fingerprint.Handler] invoked when [classifier]
 *   returns [mode.ProcessingMode.FIRST].
 * @property secondHandler The [servicelookup.AuthListener] invoked when
 *   [classifier] returns [mode.ProcessingMode.SECOND].
 */
internal class MessageDispatcher4(
    private val classifier: ActionFilter,
    private val firstHandler: fingerprint.Handler,
    private val secondHandler: servicelookup.AuthListener
) {
    /**
     * Routes [pushMessage] to the appropriate handler and invokes it.
     *
     * @param service The [mode.ServiceHandle] to pass to the matched handler.
     * @param pushMessage The [AuthChallenge] whose type determines routing.
     */
    fun dispatch(service: mode.ServiceHandle, pushMessage: AuthChallenge) {
        // Only FIRST and SECOND have handlers. Any other mode falls to the empty branch, so the
        // message is dropped without an error or a response.
        when (classifier.classify(pushMessage)) {
            // Both handlers get the same service and message, so swapping the classifier's modes
            // swaps which handler runs.
            mode.ProcessingMode.FIRST -> firstHandler.handle(service, pushMessage)
            mode.ProcessingMode.SECOND -> secondHandler.handle(service, pushMessage)
            else -> {}
        }
    }
}
