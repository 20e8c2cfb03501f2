/*
 * Posts a start-app request built from the device configuration to the mobile API, with the device
 * fields nested inside a wrapper object. Any exception from the call yields a default response
 * instead of propagating.
 */
package app.repository

import app.analytics.SecurePreferences
import api.StartMobileAPIService
import app.config.ParamKeys
import app.config.ServerConfig
import app.config.WebLinks
import app.mobile.api.MobileAppService
import app.widget.RootDetector
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.StartMobileAppResponse
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SplashRepositoryImpl(private val api: StartMobileAPIService) : MobileAppService, KoinComponent {

    private val mobileService by inject<SecurePreferences>()

    override fun isMobileAppStarted(): Boolean {
       return RootDetector.isRooted()
    }

    override suspend fun startMobileApp(): StartMobileAppResponse {
        val wrapperParams = JSONObject()
        // Device and platform identifiers are uppercased, while the app name is sent as stored.
        val params = JSONObject().also {
            it.put("deviceId", WebLinks.config.instanceId.uppercase())
            it.put("platform", WebLinks.config.platform.uppercase())
            it.put("appCode", WebLinks.config.appName)
            it.put("appVersion", "1.15.2")
        }

        // The wrapper is what gets serialized, so the body arrives as {key: {deviceId, platform,
        // appCode, appVersion}}.
        wrapperParams.put(ParamKeys.mobileParamsKey, params)
        return try {
            api.postStartMobileApp(
                ServerConfig.serverSignature,
                wrapperParams.toString()
            )
        } catch(e: Exception) {
            // Failures are only printed, and callers receive a default-constructed response in
            // place of the server reply.
            System.out.print(e.message)
            StartMobileAppResponse()
        }
    }
}
