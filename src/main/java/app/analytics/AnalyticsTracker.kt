/*
 * Sends analytics actions and screen states through an AdobeTracker injected by Koin, adding user
 * details to every call. Every tracking method goes through withUserData. It waits for the
 * tracker's visitor id, builds a fresh map from EnvironmentConfig, adds the id and then copies in
 * the caller's entries. The companion also handles links: fetchMcvid asks the tracker for an
 * identifier for a URL, and the strip functions remove the "adobe_mc" query parameter.
 */
package app.analytics

import android.net.Uri
import app.config.EnvironmentConfig
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import java.security.MessageDigest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.consent.AdobeTracker

class AnalyticsTracker {
    companion object : KoinComponent {
        private val mcQueryKey = "adobe_mc"

        /** The companion itself, for callers that write AnalyticsTracker.shared. */
        val shared get() = this

        private val trackerLazy = inject<AdobeTracker>()

        private fun resolveTracker(): AdobeTracker = trackerLazy.value

        /**
         * A new map is built on each call. A logged-out user yields only user.loginStatus. If
         * hasCurrentUser is true but currentUser is null, the map stays empty. Credit and settings
         * fields are added only when their config objects are non-null.
         */
        private fun buildUserData(): MutableMap<String, String> {
            val data = mutableMapOf<String, String>()
            val config = EnvironmentConfig
            if (config.hasCurrentUser()) {
                config.currentUser?.apply {
                    // SHA-1 gives 20 bytes, and each byte is formatted as two lowercase hex
                    // digits, so the hashed account is 40 characters long.
                    val hashString: (String) -> String = { value ->
                        MessageDigest.getInstance("SHA-1").digest(value.toByteArray())
                            .joinToString("") { "%02x".format(it) }
                    }

                    data["user.account"] = hashString(accountNumber)
                    data["user.loginStatus"] = "Logged in"
                    data["settings.psd2"] =
                        if (accountType == LoginAccountType.WINTERGREENP2) "Active" else "Inactive"
                    data["settings.3dsecue"] = if (isMastercard) "Active" else "Inactive"
                    config.accountDetails?.response?.apply {
                        data["user.credit.limit.current"] = "$availableAmount"
                        data["user.credit.limit.max"] = "$overdraftLimit"
                    }
                    config.ncpOverviewContent?.apply {
                        ncpData.paymentMode?.value?.let { data["user.settings.mode"] = it }
                        paymentDay?.let { data["user.settings.due"] = "$it" }
                        ncpData.revolving?.let { revolving ->
                            revolving.monthlyInstalment?.value?.let {
                                // currentRate is set only when the instalment value is present,
                                // while currentInterest is written whenever revolving exists.
                                data["user.credit.currentRate"] = it
                            }
                            data["user.credit.currentInterest"] =
                                "${revolving.degressivityMin}"
                        }
                    }
                }
            } else {
                data["user.loginStatus"] = "Logged out"
            }

            return data
        }

        private fun withUserData(
            userData: Map<String, String>?,
            callback: (Map<String, String>) -> Unit
        ) {
            // The map is built inside the callback, so it reflects the config at the moment the
            // visitor id arrives. A null id is stored as an empty string.
            resolveTracker().fetchVisitorId {
                val data = buildUserData()
                data["user.mcvid"] = it.orEmpty()
                val tmp = userData
                // Caller entries are copied last, so they override built keys such as
                // user.loginStatus.
                tmp?.keys?.forEach { data[it] = tmp[it]!! }
                callback(data)
            }
        }

        /**
         * When the tracker returns no identifier, the callback receives the original baseUrl
         * instead.
         */
        fun fetchMcvid(baseUrl: String, callback: (String) -> Unit) {
            resolveTracker().fetchIdentifier(baseUrl) { mcvid ->
                if (mcvid != null) {
                    callback.invoke(mcvid)
                } else {
                    callback.invoke(baseUrl)
                }
            }
        }

        /**
         * Rebuilds the query without adobe_mc, so ?a=1&adobe_mc=x&b=2 becomes ?a=1&b=2.
         * getQueryParameter keeps only the first value of a repeated name. The same Uri comes back
         * when the key is absent or an exception is thrown.
         */
        fun stripMcParam(url: Uri): Uri {
            return try {
                val params = url.queryParameterNames
                if (!params.contains(mcQueryKey)) {
                    return url
                }
                url.buildUpon()
                    .clearQuery()
                    .run {
                        params.forEach {
                            if (it != mcQueryKey) {
                                appendQueryParameter(it, url.getQueryParameter(it))
                            }
                        }
                        build()
                    }
            } catch (e: Exception) {
                "Error parsing Url: $url"
                url
            }
        }

        /**
         * If parsing throws, the input string is returned unchanged.
         */
        fun stripMcParamFromUrl(url: String): String {
            return try {
                val url = Uri.parse(url)
                stripMcParam(url)
            } catch (e: Exception) {
                "Error parsing Url: $url"
                url
            }.toString()
        }

        /**
         * Tracking runs from inside the visitor-id callback, not directly in this call.
         */
        fun trackAction(action: String, map: Map<String, String>? = null) {
            withUserData(map) { userData ->
                resolveTracker().trackAction(action, userData)
            }
        }

        /**
         * trackEvent and logEvent both simply forward to trackAction.
         */
        fun trackEvent(action: String, map: Map<String, String>?) = trackAction(action, map)

        fun logEvent(action: String, map: Map<String, String>?) = trackAction(action, map)

        fun trackState(state: String, map: Map<String, String>? = null) {
            withUserData(map) { userData ->
                resolveTracker().trackState(state, userData)
            }
        }
    }
}
