/*
 * Recognises two redirect URLs built from the configured server address and reports which one
 * matched to a single replaceable callback, returning true even when no callback is set.
 */
package app.brivevex

import app.config.EnvironmentConfig
import app.viewmodel.DialogViewModel

class BriveVexHandler(
    appConstants: EnvironmentConfig,
) : DialogViewModel() {

    /** Returns true when the URL is one of the QES redirect targets. */
    fun handleUrl(url: String): Boolean {
        // Matching is exact string equality, so an extra query parameter or a trailing slash
        // returns false.
        return when (url) {
            successUrl -> { callback?.invoke(RedirectOutcome.SUCCESS); true }
            cancelUrl  -> { callback?.invoke(RedirectOutcome.CANCELLED); true }
            else       -> false
        }
    }

    private var callback: ((RedirectOutcome) -> Unit)? = null
    fun setCallback(cb: ((RedirectOutcome) -> Unit)?) { callback = cb }

    // ── URL derivation ────────────────────────────────────────────────────────

    private val successUrl = "${appConstants.serverURL}/homepage#/entdecken?nav=qesconfirm"
    private val cancelUrl  = "${appConstants.serverURL}/homepage#/entdecken?nav=cancel"
}
