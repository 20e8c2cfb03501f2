package app.mycard.menu

import app.config.WebRoute
import app.ui.BaseConsentFragment

class FinancePaybackFragment : BaseConsentFragment() {
    override fun getScreenName(): String {
        return screenName
    }

    private var screenName = "finance_payback"

    /**
     * These route keys are handed to BaseConsentFragment. Both billing-mode routes are added to
     * the allowed set.
     */
    init {
        paymentModeRoute = WebRoute.PAYMENT_MODE.key
        homepageRoute = WebRoute.HOMEPAGE.key
        homepageWithTagRoute = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
        allowedRoutes.add(WebRoute.BILLING_MODE_RATENZALUNG.key)
        allowedRoutes.add(WebRoute.BILLING_MODE_RATENZALUNG_WITH_QUERY_PARAMS.key)
    }
}
