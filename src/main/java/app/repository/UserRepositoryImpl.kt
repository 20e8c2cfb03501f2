/*
 * Implements UserService by sending requests through UserDataAPIService. Every request is a JSON
 * object with one key taken from ParamKeys, whose value is a body object; it is turned into a
 * string and sent along with clientId and clientSecret. Exceptions are caught and replaced with
 * default response objects, so callers get a value back instead of an exception. getAccountDetails
 * and getUserData also turn an HttpException into an Error through toErrorResponse. getUserData
 * and getCfgSessionData write contact and bank values into SecurePreferences, and
 * getCfgSessionData also sets EnvironmentConfig.currentUser.
 */
package app.repository

import app.analytics.SecurePreferences
import app.config.EnvironmentConfig
import app.config.ParamKeys
import app.mobile.api.UserService
import api.UserDataAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.UpdateUserDataForm
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ChangePinResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.FaultDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.GetCFGSessionDataResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.NCPOverviewResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataResponse
import org.json.JSONObject
import org.koin.core.component.inject
import retrofit2.HttpException

class UserRepositoryImpl(private val api: UserDataAPIService) : BaseRepository(), UserService {

    /**
     * The body is an empty object, so the request text is the creditorDetails key mapped to {}.
     * Any exception returns a newly built CreditorDetailsResponse with its default field values.
     */
    override suspend fun getCreditorDetails(): CreditorDetailsResponse {
        try {
            val params = JSONObject()
            val paramsBody = JSONObject()


            params.put(ParamKeys.creditorDetails(), paramsBody)

            return api.creditorDetails(clientId, clientSecret, params.toString())
        } catch (e: Exception) {

            return CreditorDetailsResponse()
        }
    }

    /**
     * The result is only the success flag of the update reply. The rating is sent as given,
     * together with a fixed version string and an empty comment, and any exception gives false.
     */
    override suspend fun submitAppRating(rating: Int): Boolean {
        try {
            val params = JSONObject()

            val paramsBody = JSONObject().also {
                it.put("rating", rating)
                it.put("appVersion", "2.4.0")
                it.put("userComment", "")
            }

            params.put(ParamKeys.rating(), paramsBody)

            val apiResponse = api.update(clientId, clientSecret, params.toString())

            return apiResponse.success

        } catch (e: Exception) {
            print(e.message)
            return false
        }
    }

    override suspend fun getAccountDetails(): AccountDetailsResponse {

        // The response starts out marked unsuccessful, so both catch paths return success=false.
        // Only the HttpException path adds an error.
        var apiResponse = AccountDetailsResponse()
        apiResponse.success = false

        try {
            val params = JSONObject()
            val paramsBody = JSONObject()


            params.put(ParamKeys.accountDetails(), paramsBody)

            return api.accountDetails(clientId, clientSecret, params.toString())
        } catch (j: HttpException) {
            apiResponse.error = toErrorResponse(j)
        } catch (e: Exception) {
            print(e.message)
        }
        return apiResponse
    }

    /**
     * JSONObject.NULL is used so that startDate is sent as a JSON null rather than left out. Both
     * flags are always sent as true.
     */
    override suspend fun updateIban(iban: String, smsToken: String): EmptyResponse {

        val apiResponse = EmptyResponse()

        try {
            try {


                val params = JSONObject()
                val paramsBody = JSONObject().also {
                    it.put("iban", iban)
                    it.put("forAllAccounts", true)
                    it.put("allowDirectDebit", true)
                    it.put("startDate", JSONObject.NULL)
                    it.put("smsToken", smsToken)
                }
                params.put(ParamKeys.iban(), paramsBody)

                return api.update(clientId, clientSecret, params.toString())

            } catch (e: Exception) {
                logger.warning(e.message)
            }
        } catch (t: Throwable) {
            // Any other failure falls back to the empty response
        }

        // This is reached only after an exception, and it returns an EmptyResponse with default
        // values.
        return apiResponse
    }


    /**
     * Follows the same pattern as updateIban: one emailAddress field under the email key, sent
     * through api.update.
     */
    override suspend fun updateEmail(email: String): EmptyResponse {

        val apiResponse = EmptyResponse()

        try {
            try {

                val params = JSONObject()
                val paramsBody = JSONObject().also {
                    it.put("emailAddress", email)
                }

                params.put(ParamKeys.email(), paramsBody)

                return api.update(clientId, clientSecret, params.toString())

            } catch (e: Exception) {
                logger.warning(e.message)
            }
        } catch (t: Throwable) {
            // Any other failure falls back to the empty response
        }

        return apiResponse
    }


    /**
     * The response starts out unsuccessful; a successful call replaces it with the server reply
     * before the phone check.
     */
    override suspend fun getUserData(): UserDataResponse {
        var apiResponse = UserDataResponse()
        apiResponse.success = false

        try {
            val params = JSONObject()
            val paramsBody = JSONObject()

            params.put(ParamKeys.userData(), paramsBody)

            apiResponse = api.userData(clientId, clientSecret, params.toString())
            val mobilePhone =
                (apiResponse.response)?.contact?.mobilePhone

            // The number is stored only when the reply succeeded and the phone is non-null and not
            // blank. A phone of "   " fails isBlank, so any number stored earlier stays in place.
            if (apiResponse.success && mobilePhone != null && !mobilePhone.isBlank()) {
                // The Koin inject delegate resolves SecurePreferences lazily, here only when the
                // phone condition holds.
                val preferences: SecurePreferences by inject()
                preferences.putString("OTP_PHONE_NUMBER", mobilePhone)
            }

        } catch (j: HttpException) {
            // If api.userData threw, apiResponse is still the first unsuccessful object, and the
            // error is attached to it.
            apiResponse.error = toErrorResponse(j)
        } catch (e: java.lang.Exception) {
            print(e.message)
        }
        return apiResponse
    }


    /**
     * Sends the new PIN and the SMS token together under the changePinWithOtp key. After an
     * exception it returns a ChangePinResponse with default values.
     */
    override suspend fun changePinWithSms(smsToken: String, pw: String): ChangePinResponse {
        val apiResponse = ChangePinResponse()

        try {
            try {
                val params = JSONObject()
                val paramsBody = JSONObject().apply {
                    put("newPin", pw)
                    put("smsToken", smsToken)
                }

                params.put(ParamKeys.changePinWithOtp(), paramsBody)

                return api.changePin(clientId, clientSecret, params.toString())
            } catch (e: Exception) {
                logger.warning(e.message)
            }
        } catch (t: Throwable) {
            // Any other failure falls back to the empty response
        }

        return apiResponse
    }

// NCP overview
override suspend fun getNcpOverview(): NCPOverviewResponse {
    // Same envelope with an empty body under the ncpOverview key; any exception gives a default
    // NCPOverviewResponse.
    try {
        val params = JSONObject()
        val paramsBody: JSONObject = JSONObject()
        params.put(ParamKeys.ncpOverview(), paramsBody)

        return api.ncpOverview(clientId, clientSecret, params.toString())
    } catch (e: Exception) {
        return NCPOverviewResponse()
    }
}

    /**
     * The try is used as an expression. On failure the fallback has success set to false
     * explicitly, while changePinWithSms returns plain defaults.
     */
    override suspend fun changePin(pw: String): ChangePinResponse {
        return try {

            val params = JSONObject().apply {
                put(ParamKeys.changePin(), JSONObject().also {
                    it.put("newPin", pw)
                })
            }

            api.changePin(clientId, clientSecret, params.toString())
        } catch (e: Exception) {
            print(e.message)
            ChangePinResponse().apply { success = false }
        }
    }

    /**
     * enabled is private and starts as true, and nothing in this class assigns it, so this returns
     * true.
     */
    override fun hasAcceptedTerms(): Boolean {
        return this.enabled
    }

    override suspend fun updateUserData(updateData: UpdateUserDataForm): EmptyResponse {
        val apiResponse = EmptyResponse()

        // Both the inner catch and the outer catch give back the same default EmptyResponse. On
        // success the reply from api.update is returned.
        return try {
            try {
                val params = JSONObject().apply {
                    // Only street, city and postcode from the form are sent, nested under the
                    // address key.
                    put(ParamKeys.address(), JSONObject().also {
                        it.put("street", updateData.addressStreet)
                        it.put("city", updateData.addressCity)
                        it.put("zipCode", updateData.addressPostcode)
                    })
                }

                api.update(clientId, clientSecret, params.toString())
            } catch (e: Exception) {
                logger.warning(e.message)
                apiResponse
            }
        } catch (t: Throwable) {
            apiResponse
        }
    }

    /**
     * The value is stored in biometricEnabled, and this class only writes that field.
     */
    override fun setBiometricEnabled(enabled: Boolean) {
        this.biometricEnabled = enabled
    }

    /**
     * Starts as true and is read by hasAcceptedTerms.
     */
    private var enabled: Boolean = true

    /**
     * Starts as true and is set by setBiometricEnabled.
     */
    private var biometricEnabled: Boolean = true

    /**
     * Builds an Error from the HTTP status. For example, a 404 with the message "Not Found" gives
     * a one-element list holding FaultDetails(null, "404", "Not Found") and Error(list, "404").
     * The status text is used both inside the fault and as the error's own code.
     */
    private fun toErrorResponse(httpException: HttpException): Error {
        val rawErrorMessage = httpException.message()
        val code = httpException.code().toString()
        val faultDetails = arrayListOf(
            FaultDetails(null, code, rawErrorMessage)
        )
        return Error(faultDetails, code)
    }

    override suspend fun getCfgSessionData(): GetCFGSessionDataResponse {
        val preferences: SecurePreferences by inject()

        // The request is built outside the try, so only the network call and the handling after it
        // are covered by the catch.
        val params = JSONObject()
        val paramsBody: JSONObject = JSONObject()
        params.put(ParamKeys.cfgSessionData(), paramsBody)

        try {
            val response = api.cfgSessionData(clientId, clientSecret, params.toString())

            // When the reply has no payload, nothing is written and the response is returned
            // unchanged.
            val cfgData = response.response
            cfgData?.let {
                val user = it.toUser()
                // The user built by toUser becomes the global current user before any preference
                // is written.
                EnvironmentConfig.currentUser = user


                val wizardSteps = it.loginWizardSteps


                // The stored email is removed first, so a null email clears the old value instead
                // of keeping it.
                preferences.remove("EMAILADDRESS")
                user.emailAddress?.let {
                    preferences.putString("EMAILADDRESS", it)
                }

                // Null values are stored as empty strings, so these three keys are overwritten on
                // every call that has a payload.
                preferences.putString("OTP_PHONE_NUMBER", user.mobilePhoneOTP ?: "")
                preferences.putString("IBAN", user.iban ?: "")
                preferences.putString("BIC", user.bic ?: "")

            }
            return response
        } catch (e: Exception) {
            print(e.message)
            // The fault list is built but not attached to the returned response
            arrayListOf(FaultDetails(null, "", ""))
            // Any exception returns a GetCFGSessionDataResponse with default values, and no
            // preferences or current user are changed after the failing step.
            return GetCFGSessionDataResponse()
        }

    }

}
