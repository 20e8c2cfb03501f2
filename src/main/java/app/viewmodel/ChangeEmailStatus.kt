/*
 * Pairs an email validity state with an optional new address, null by default.
 */
package app.viewmodel

data class ChangeEmailStatus(val status: EmailValidity,val newEmail: String? = null) {
    enum class EmailValidity {
        VALID, UNCONFIRMED, PENDING_CHANGE
    }
}
