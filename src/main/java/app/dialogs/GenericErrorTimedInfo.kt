/*
 * Pairs a duration in seconds with an optional action to run on dismissal.
 */
package app.dialogs

data class GenericErrorTimedInfo(
        val durationInSec: Int,
        val onDismissAction: (() -> Unit)?
)
