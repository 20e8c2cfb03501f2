package app.settings

import app.config.WebRoute
import fragments.consent.BaseConsentFragment

class ConsentSettingsFragment : BaseConsentFragment() {

    init {
        screenName = ConsentSettingsFragment::class.java.simpleName

        // This fragment adds no behaviour; it only picks the consent and homepage routes by key.
        setConsentKey(WebRoute.THIRD_PARTY_CONSENT.key)
        setHomepageKey(WebRoute.HOMEPAGE.key)
        setHomepageTagKey(WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key)
    }
}
