/*
 * Registers this device's Firebase messaging token with the backend, and skips the call when the
 * token matches the one saved in secure preferences. logout fetches the current token and passes
 * it to registerPushToken. That method sends the new and old tokens with the app name, version and
 * upper-cased platform, then saves the new token and binds it to the push handler. Both methods
 * swallow failures and return an empty response.
 */
package app.repository

import app.analytics.PushHandler
import app.analytics.SecurePreferences
import api.DeviceTokenAPIService
import app.config.ParamKeys
import app.mobile.api.ApplicationService
import com.google.firebase.messaging.FirebaseMessaging
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import org.koin.core.component.inject

class DeviceTokenRepositoryImpl(
    private val api: DeviceTokenAPIService,
    private val preferencesManager: SecurePreferences,
) : BaseRepository(), ApplicationService {

    private val tokenKey = "tokenId"
    private val oldTokenKey = "oldTokenId"
    private val applicationCodeKey = "applicationCode"
    private val applicationVersionKey = "applicationVersion"
    private val applicationPlatformKey = "applicationPlatform"

    override suspend fun logout(): EmptyResponse {
        return try {
            val deviceToken = FirebaseMessaging.getInstance().token.await()
            registerPushToken(deviceToken)
        } catch (exception: Exception) {
            logger.warning("Failed to register deviceToken with: ${exception.message}")
            EmptyResponse()
        }
    }

    override suspend fun registerPushToken(deviceToken: String): EmptyResponse {
        return try {

            val storedDeviceToken = preferencesManager.getString("FIREBASE_TOKEN", "")

            // Equal tokens mean nothing changed, so no request is made; for example, stored "A"
            // and new "B" sends tokenId B with oldTokenId A.
            if (storedDeviceToken == deviceToken) {
                return EmptyResponse()
            }

            val params = JSONObject().apply {
                val deviceTokenInfo = JSONObject().apply {
                    put(tokenKey, deviceToken)
                    put(oldTokenKey, storedDeviceToken)
                    put(applicationCodeKey, config.appName)
                    put(applicationVersionKey, "2.4.0")
                    put(applicationPlatformKey, config.platform.uppercase())
                }
                put(ParamKeys.deviceTokenKey(), deviceTokenInfo)
            }

            logger.info(ParamKeys.deviceTokenKey())

            val response = api.registerDeviceToken(
                serverId,
                serverKey,
                params.toString()
            )

            // The token is saved only after the request returns; if the request throws, the old
            // token stays stored and the next call retries the registration.
            preferencesManager.putString("FIREBASE_TOKEN", deviceToken)

            // Resolved from Koin when it is first used on the next line.
            val pushHandler: PushHandler by inject()
            pushHandler.bindFirebaseToken(deviceToken)
            return response
        } catch (e: Exception) {
            logger.warning(e.message)
            EmptyResponse()
        }
    }
}
