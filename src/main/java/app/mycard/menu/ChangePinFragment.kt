/*
 * Opens the card PIN change page in the shared web view, finishing to the homepage and tracked
 * under its own analytics key.
 */
package app.mycard.menu

import app.config.WebRoute
import webview.GenericWebviewFragment

class ChangePinFragment:GenericWebviewFragment() {

    private var pinKey = "finance_changePIN"


    init {
        mainUrl = WebRoute.CHANGE_CARD_PIN.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
    }
    override val analyticsScreen: String? get() = pinKey

}
