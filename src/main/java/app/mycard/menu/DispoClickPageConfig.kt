/*
 * Loads the DispoClick route in the generic web view, finishing to the homepage and logging out to
 * the tagged homepage.
 */
package app.mycard.menu

import app.config.WebRoute
import webview.GenericWebviewFragment

class DispoClickPageConfig : GenericWebviewFragment() {

    init {
        mainUrl = WebRoute.DISPOCLICK.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
    }


}
