package app.mycard.menu

import app.config.WebRoute
import app.consent.BaseConsentFragment

/**
 * Consent page for the DISPOCLICK route, with the plain homepage as the secondary route.
 */
class DispoClickPageConfig : BaseConsentFragment() {

    init {
        setPrimaryRouteKey(WebRoute.DISPOCLICK.key)
        setSecondaryRouteKey(WebRoute.HOMEPAGE.key)
        setTertiaryRouteKey(WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key)
    }


}
