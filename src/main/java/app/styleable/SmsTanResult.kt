/*
 * Immutable value pairing a timed-out flag with a message string.
 */
package app.styleable

data class SmsTanResult(
    val timedOut: Boolean,
    val message: String,
)
