/*
 * Maps the single AMOUNT constant to its string key, "amount".
 */
package app.drabetor

enum class DesiredAmountKey(val key: String) {
    AMOUNT("amount")
}
