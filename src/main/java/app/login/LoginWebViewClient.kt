package app.login

import android.webkit.WebView
import app.config.WebRoute
import app.web.BaseConsentFragment

class LoginWebViewClient : BaseConsentFragment() {

    override val isEnabled: Boolean = false

    init {
        setStartUrl(WebRoute.PASSWORD_FORGOTTEN.key)
        setSuccessUrl(WebRoute.HOMEPAGE_LOGIN_LINK.key)
        setLogoutUrl(WebRoute.HOMEPAGE_LOGOUT_LINK.key)
    }

    override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        // Both spellings of the base URL, with and without a trailing slash, are consumed here;
        // every other URL loads normally.
        when (url) {
            WebRoute.BASE.key,
            "${WebRoute.BASE.key}/" -> {
                onBaseUrlLoaded()
                return true
            }

            WebRoute.HOMEPAGE_LOGIN_LINK.key -> onHomepageLoginLink(url)
            "" -> onLogoutLink()
        }

        return false
    }
}
