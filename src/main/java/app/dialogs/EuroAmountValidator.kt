/*
 * Checks whether a whole string is a euro amount such as "EUR 1,234.50".
 */
package app.dialogs

class EuroAmountValidator {
    companion object {
        fun isValidEuroAmount(amount: String): Boolean {
            // "EUR " and the point with one or two decimals are required, a dollar sign is
            // optional, and the integer part may be left out, so "EUR .5" also matches.
            val euroRegex = "(EUR\\s)(\\${'$'}?(([1-9]\\d{0,2}(,\\d{3})*)|0)?\\.\\d{1,2}${'$'})"
            return euroRegex.toRegex().matches(amount)
        }
    }
}
