/*
 * Names the two kinds of block that an OperationBlockedError can report.
 */
package cardpin

enum class BlockType {
    OTP, PAN
}
