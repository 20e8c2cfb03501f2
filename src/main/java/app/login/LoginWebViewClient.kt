/*
 * Shows the password-forgotten web page without session cookies; init sets the start, finish and
 * logout routes, and handleUrl intercepts navigation.
 */
package app.login

import android.webkit.WebView
import app.config.WebRoute
import webview.GenericWebviewFragment

class LoginWebViewClient : GenericWebviewFragment() {

    override val useSessionCookies: Boolean = false

    init {
        mainUrl = WebRoute.PASSWORD_FORGOTTEN.key
        finishUrl = WebRoute.HOMEPAGE_LOGIN_LINK.key
        logoutUrl = WebRoute.HOMEPAGE_LOGOUT_LINK.key
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        // The base URL, with or without a trailing slash, finishes via logout and is consumed. The
        // login link and an empty URL also finish, yet return false.
        when (url) {
            WebRoute.BASE.key,
            "${WebRoute.BASE.key}/" -> {
                finishOnLogout()
                return true
            }

            WebRoute.HOMEPAGE_LOGIN_LINK.key -> finishOnUrl(url)
            "" -> finishOnLogout()
        }

        return false
    }
}
