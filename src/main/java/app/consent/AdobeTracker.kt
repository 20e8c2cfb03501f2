/*
 * Implements Tracker by handing each call to the Adobe Mobile SDK. Actions and states go to
 * MobileCore, identifiers come back through Identity callbacks, and a consent flag becomes a
 * privacy status.
 */
package app.consent

import app.managers.Tracker
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus

class AdobeTracker : Tracker {

    override fun trackAction(action: String, data: Map<String, String>?) {
        MobileCore.o(action, data)
    }

    override fun fetchIdentifier(url: String, callback: (String) -> Unit) {
        Identity.appendVisitorInfoForURL(url) { urlWithVisitorInfo ->
            callback(urlWithVisitorInfo)
        }
    }

    override fun trackState(state: String, data: Map<String, String>?) {
        MobileCore.p(state, data)
    }

    override fun setPrivacyOptIn(isOptedIn: Boolean) {
        // Any false value becomes OPT_OUT, so this path never sets an unknown status.
        val privacyStatus = if (isOptedIn) MobilePrivacyStatus.OPT_IN else MobilePrivacyStatus.OPT_OUT
        MobileCore.setPrivacyStatus(privacyStatus)
    }

    override fun fetchVisitorId(callback: (String?) -> Unit) {
        Identity.c { visitorId ->
            callback(visitorId)
        }
    }
}
