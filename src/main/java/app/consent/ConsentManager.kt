/*
 * Starts the OneTrust consent SDK and the Adobe Mobile SDK, then keeps Adobe's privacy status in
 * step with OneTrust consent. initialize must run first. Until it does, oneTrustSdk is null, so
 * showBanner and showPreferenceCenter do nothing and getConsentJs returns null. OneTrust setup
 * registers an in-app receiver for OTConsentUpdated broadcasts. Each broadcast checks the
 * configured groups through the same SDK instance and passes the result to the Tracker obtained
 * from Koin. Adobe setup runs on a background coroutine, so initialize returns before it
 * completes.
 */
package app.consent

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.config.OneTrustConfig
import app.managers.AnalyticsTracker
import app.managers.Tracker
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConsentManager : AnalyticsTracker {
    /**
     * Set once in initializeOneTrust. Read by the UI methods and by the receiver.
     */
    private var oneTrustSdk: OTPublishersHeadlessSDK? = null
    private val consentReceiver = ConsentReceiver()

    private fun initializeOneTrust(application: Application, oneTrustConfig: OneTrustConfig, isDebugMode: Boolean) {
        if (!isDebugMode) {
            OTPublishersHeadlessSDK.enableOTSDKLog(-1)
        }
        oneTrustSdk = OTPublishersHeadlessSDK(application)

        val uxParams = OTUXParams.OTUXParamsBuilder.newInstance()
            .setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR")
            .build()

        val sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance()
            .setOTUXParams(uxParams)

        // Without a configured country code, the builder's own default stays in place.
        val countryCode = oneTrustConfig.countryCode
        if (countryCode != null) {
            sdkParamsBuilder.setOTCountryCode(countryCode)
        }

        // Both result callbacks are empty, so the steps below run whether or not the SDK starts.
        oneTrustSdk?.startSDK(
            oneTrustConfig.storageLocation,
            oneTrustConfig.domainIdentifier,
            oneTrustConfig.languageCode,
            sdkParamsBuilder.build(),
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // SDK started successfully
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                    // Failed to start SDK
                }
            }
        )

        // Assigned before registration so the first broadcast already sees the configured groups.
        consentReceiver.groupIds = oneTrustConfig.groupIds
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            application,
            consentReceiver,
            IntentFilter("OTConsentUpdated"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun initializeAdobe(application: Application, appId: String, isDebugMode: Boolean) {
        // Adobe setup runs on an IO thread, so callers cannot assume it has finished when
        // initialize returns.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            if (isDebugMode) {
                MobileCore.setLogLevel(LoggingMode.DEBUG)
            }

            MobileCore.setApplication(application)

            MobileServices.b()
            Analytics.d()
            UserProfile.b()
            Identity.d()
            Lifecycle.b()
            Signal.b()

            MobileCore.n {
                MobileCore.c(appId)
            }
        }
    }

    override fun showBanner(activity: AppCompatActivity, forceShow: Boolean) {
        val sdk = oneTrustSdk
        // forceShow bypasses shouldShowBanner, so the banner appears even when the SDK would skip
        // it.
        if (sdk != null && (forceShow || sdk.shouldShowBanner())) {
            sdk.showBannerUI(activity)
        }
    }

    override fun getConsentJs(): String? {
        return oneTrustSdk?.getOTConsentJSForWebView()
    }

    /**
     * OneTrust goes first, so its receiver is registered before Adobe's background setup starts.
     */
    override fun initialize(application: Application, oneTrustConfig: OneTrustConfig, adobeAppId: String, isDebugMode: Boolean) {
        initializeOneTrust(application, oneTrustConfig, isDebugMode)
        initializeAdobe(application, adobeAppId, isDebugMode)
    }

    override fun showPreferenceCenter(activity: AppCompatActivity) {
        oneTrustSdk?.showPreferenceCenterUI(activity)
    }

    /**
     * Inner so it reads the enclosing oneTrustSdk at broadcast time.
     */
    private inner class ConsentReceiver : BroadcastReceiver(), KoinComponent {
        var groupIds: List<String> = emptyList()

        override fun onReceive(context: Context?, intent: Intent?) {
            // The delegate is lazy, so Koin resolves the Tracker only when the broadcast handler
            // uses it.
            val tracker: Tracker by inject()

            // Opted in only when every configured group has consent status 1
            val consented = groupIds.all { groupId ->
                oneTrustSdk?.getConsentStatusForGroupId(groupId) == 1
            }

            // Example: groups C1 and C2 with statuses 1 and 0 give false, an opt out. An empty
            // group list gives true, and a null SDK gives false for any non-empty list.
            tracker.setPrivacyOptIn(consented)
        }
    }
}
