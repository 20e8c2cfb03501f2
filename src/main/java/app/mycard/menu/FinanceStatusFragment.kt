package app.mycard.menu

import app.config.WebRoute
import app.consent.BaseConsentFragment

class FinanceStatusFragment() : BaseConsentFragment() {

    private var financeStatus: String = "finance_status"

    /**
     * Route keys are set at construction, so they are in place before any lifecycle callback.
     */
    init {
        setConsentRouteKey(WebRoute.BILLING_MODE.key)
        setHomeRouteKey(WebRoute.HOMEPAGE.key)
        setTaggedHomeRouteKey(WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key)
        getExtraRouteKeys().add(WebRoute.PAYMENT_MODE.key)
    }

    /**
     * Always the fixed key "finance_status".
     */
    override fun getStatusKey(): String = financeStatus
}
