package app.managers

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.config.OneTrustConfig

/**
 * Starts consent and analytics and shows the consent screens (app.consent.ConsentManager).
 */
interface AnalyticsTracker {
    fun initialize(application: Application, oneTrustConfig: OneTrustConfig, adobeAppId: String, isDebugMode: Boolean)

    /** Shows the consent banner when it is due, or always with forceShow. */
    fun showBanner(activity: AppCompatActivity, forceShow: Boolean = false)

    fun showPreferenceCenter(activity: AppCompatActivity)

    /** Script that hands the user's consent to a web page. */
    fun getConsentJs(): String?
}
