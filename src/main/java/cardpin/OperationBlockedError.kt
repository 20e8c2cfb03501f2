/*
 * Carries how long an operation stays blocked, as a float, and which kind of block applies.
 */
package cardpin

data class OperationBlockedError(
    val durationInMin: Float,
    val type: BlockType
)
