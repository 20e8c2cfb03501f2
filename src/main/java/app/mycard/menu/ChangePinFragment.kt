package app.mycard.menu

import app.config.WebRoute
import app.consent.BaseConsentFragment

class ChangePinFragment:BaseConsentFragment() {

    private var pinKey = "finance_changePIN"


    /**
     * The plain homepage is secondary and the tagged homepage tertiary, the reverse of
     * ChangeReferenceAccountFragment.
     */
    init {
        setPrimaryRouteKey(WebRoute.CHANGE_CARD_PIN.key)
        setSecondaryRouteKey(WebRoute.HOMEPAGE.key)
        setTertiaryRouteKey(WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key)
    }
    override fun getStatusKey(): String = pinKey

}
