/*
 * Posts an account number and PIN to the login API and, when the response carries content, stores
 * the session tokens and current user and builds the ordered wizard steps that callers read back
 * through getLoginWizardInfo. The wizard info lives in a mutable field that each login with
 * content replaces. FINGERPRINT, then SUCCESS, then EPIN_CARD_SET_PART_2 are added to it in that
 * order. Account details go into secure preferences, which are wiped first when a different
 * account logs in. An exception yields an empty LoginResponse.
 */
package app.repository

import android.content.Context
import app.analytics.SecurePreferences
import app.config.EnvironmentConfig
import app.config.ParamKeys
import app.config.ServerConfig
import app.dialogs.extractJsessionId
import app.dialogs.extractSessionToken
import app.mobile.api.LoginService
import api.LoginAPIService
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.FaultDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginWizardInfo
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.WizardStep
import org.json.JSONObject
import org.koin.core.component.inject

/**
 * Login Repository Implementation
 *
 * Handles user authentication and login wizard flow.
 */
class LoginRepositoryImpl(
    private val api: LoginAPIService
) : BaseRepository(), LoginService {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val preferences: SecurePreferences by inject()

    /**
     * Null until a login response with content sets it; login also appends to the same list it
     * hands out.
     */
    private var wizardInfo: LoginWizardInfo? = null

    override fun getLoginWizardInfo(): LoginWizardInfo? {
        return wizardInfo
    }

    fun setWizardInfo(wizard: LoginWizardInfo?) {
        wizardInfo = wizard
    }

    override suspend fun login(accountNumber: String, password: String): LoginResponse {
        val credentials = JSONObject().also {
            it.put("accountNumber", accountNumber)
            it.put("pin", password)
            it.put("sourceDevice", getEnvironmentConfig().platform)
            it.put("appVersion", "2.4.0")
            // The certificate ID is sent only when it holds non-whitespace text.
            if (!emCertId.isBlank()) {
                it.put("emCertID", emCertId)
            }
        }

        // The credentials object is nested under the key that ParamKeys supplies.
        val jsonObject = JSONObject().apply {
            put(ParamKeys.getParamsKey(), credentials)
        }

        try {
            val headers = ServerConfig.serverSignature
            val response: LoginResponse = api.postLogin(headers, jsonObject.toString())

            // When the response has no content, it is returned unchanged and no tokens or
            // preferences are written.
            return response.response?.let { content ->
                val savedAccount = preferences.getDecodedString("ACCOUNT_NUMBER", "")
                // An empty saved value means no account was stored yet, so preferences are reset
                // only when switching to a different account.
                if (savedAccount != "" && savedAccount != accountNumber) {
                    preferences.resetPreferences()
                }

                val jsessionId = content.cfgSessionCookies.extractJsessionId()
                val sessionToken = content.cfgSessionCookies.extractSessionToken()
                getEnvironmentConfig().saveAuthToken(content.authToken)
                getEnvironmentConfig().saveCookieToken(content.cfgSessionCookies)
                getEnvironmentConfig().saveJsessionToken(jsessionId)
                getEnvironmentConfig().saveCfgCookieToken(sessionToken)

                val user = content.loginInfo
                EnvironmentConfig.currentUser = user

                setWizardInfo(content.loginWizardSteps)

                val context: Context by inject()
                val biometricHelper = BiometricAuthenticator(context)
                val hasSkippedBiometrics = preferences.getBoolean("HASSKIPPEDBIOMETRICS", false)

                // Fingerprint setup is offered only if the device supports it, no credentials are
                // stored and the user has not skipped it; with no server steps, the list becomes
                // just FINGERPRINT.
                if (biometricHelper.canAuthenticate() && !biometricHelper.hasStoredCredentials() && !hasSkippedBiometrics) {
                    if (getLoginWizardInfo() == null) {
                        setWizardInfo(
                            LoginWizardInfo(
                                arrayListOf(
                                    WizardStep.FINGERPRINT
                                )
                            )
                        )
                    } else {
                        getLoginWizardInfo()!!.step.add(WizardStep.FINGERPRINT)
                    }
                }

                // If there are still no steps at this point, SUCCESS is not added either.
                getLoginWizardInfo()?.step?.add(WizardStep.SUCCESS)

                getLoginWizardInfo()?.step?.let {
                    // Example: [EPIN_CARD_SET, FINGERPRINT, SUCCESS] becomes [EPIN_CARD_SET,
                    // EPIN_CARD_SET_PART_2, FINGERPRINT, SUCCESS]; the break stops after the first
                    // match while the list grows.
                    for (i in 0 until getLoginWizardInfo()!!.step.size) {
                        if (getLoginWizardInfo()!!.step[i] == WizardStep.EPIN_CARD_SET) {
                            getLoginWizardInfo()?.step?.add(i + 1, WizardStep.EPIN_CARD_SET_PART_2)
                            break
                        }
                    }
                }

                // Saved after the reset check, so the next login compares against this account.
                preferences.putEncodedString("ACCOUNT_NUMBER", accountNumber)

                // A response with both content and an error sets the updating flag and skips
                // storing profile fields.
                if (response.error != null) {
                    EnvironmentConfig.isUpdating = true
                    return@let response
                } else {
                    // The old email is cleared first, so a user without one keeps no stale
                    // address.
                    preferences.remove("EMAILADDRESS")
                    user.emailAddress?.let { preferences.putString("EMAILADDRESS", it) }
                    preferences.putString("OTP_PHONE_NUMBER", user.mobilePhoneOTP ?: "")
                    preferences.putString("IBAN", user.iban ?: "")
                    preferences.putString("BIC", user.bic ?: "")
                }

                return@let response

            } ?: response

        } catch (e: Exception) {
            print(e.message)
            arrayListOf(FaultDetails(null, "", ""))
            return LoginResponse()
        }
    }
}
