/*
 * Shows the two-factor-required web page. Reaching the HOMEPAGE finish route opens MainActivity
 * instead of the inherited finish behaviour.
 */
package app.login

import android.content.Intent
import app.config.WebRoute
import webview.GenericWebviewFragment
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity

class TfaRequiredWebClient : GenericWebviewFragment() {

    init {
        mainUrl = WebRoute.LOGIN_TFA_REQUIRED.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_LOGOUT_LINK.key
        // Adds the tagged homepage route to visitedUrls at construction.
        visitedUrls += WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
    }

    private fun launchMainActivity() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        // Forwards the current activity's extras to MainActivity, then finishes so this activity
        // leaves the back stack.
        requireActivity().intent.extras?.let(intent::putExtras)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun finishOnUrl(url: String) = launchMainActivity()
}
