/*
 * Web view screen that starts at the billing route, finishes or logs out on the homepage routes,
 * keeps the payment route in-app and reports a fixed analytics name.
 */
package app.mycard.menu

import app.config.WebRoute
import webview.GenericWebviewFragment

class FinanceStatusFragment() : GenericWebviewFragment() {

    private var financeStatus: String = "finance_status"

    init {
        mainUrl = WebRoute.BILLING_MODE.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
        inAppUrls.add(WebRoute.PAYMENT_MODE.key)
    }

    override val analyticsScreen: String? get() = financeStatus
}
