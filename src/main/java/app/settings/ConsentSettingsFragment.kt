/*
 * Sets the screen name and hands the webview base class three routes: the consent page as main
 * URL, the homepage as finish URL and a tagged homepage as logout URL.
 */
package app.settings

import app.config.WebRoute
import webview.GenericWebviewFragment

class ConsentSettingsFragment : GenericWebviewFragment() {

    init {
        screenName = ConsentSettingsFragment::class.java.simpleName

        mainUrl = WebRoute.THIRD_PARTY_CONSENT.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
    }
}
