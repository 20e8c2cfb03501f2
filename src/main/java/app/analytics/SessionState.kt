/*
 * Holds the current profile and account, which are set together through setSession and reset by
 * clear; hasAccount checks only account.
 */
package app.analytics

import mode.Auth
import mode.ServiceHandle

class SessionState {
    var profile: ServiceHandle? = null
        private set
    var account: Auth? = null
        private set

    fun hasAccount(): Boolean = account != null

    fun setSession(profile: ServiceHandle?, account: Auth?) {
        this.profile = profile
        this.account = account
    }

    fun clear() {
        profile = null
        account = null
    }
}
