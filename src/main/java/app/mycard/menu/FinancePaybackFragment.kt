package app.mycard.menu

import app.config.WebRoute
import webview.GenericWebviewFragment

class FinancePaybackFragment : GenericWebviewFragment() {
    override val analyticsScreen: String? get() = paybackScreen

    private var paybackScreen = "finance_payback"

    /**
     * These route keys are handed to GenericWebviewFragment. Both billing-mode routes are opened
     * inside the web view.
     */
    init {
        mainUrl = WebRoute.PAYMENT_MODE.key
        finishUrl = WebRoute.HOMEPAGE.key
        logoutUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
        inAppUrls.add(WebRoute.BILLING_MODE_RATENZALUNG.key)
        inAppUrls.add(WebRoute.BILLING_MODE_RATENZALUNG_WITH_QUERY_PARAMS.key)
    }
}
