/*
 * Declares user account calls that change the PIN, IBAN, email and profile data, read session,
 * account, creditor and NCP data, and submit an app rating. All are suspending except
 * setBiometricEnabled and hasAcceptedTerms, which can therefore be called outside a coroutine.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ChangePinResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.GetCFGSessionDataResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.NCPOverviewResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataResponse
import com.soldara.cfg.hbk.mobile.Data.Models.UpdateUserDataForm

interface UserService {
    /**
     * Takes an SMS token alongside the new value, while changePin takes the value alone; both
     * return ChangePinResponse.
     */
    suspend fun changePinWithSms(smsToken: String, pw: String): ChangePinResponse
    suspend fun getCfgSessionData(): GetCFGSessionDataResponse
    /**
     * Updating the IBAN needs an SMS token; updateEmail and updateUserData do not take one.
     */
    suspend fun updateIban(iban: String, smsToken: String): EmptyResponse
    suspend fun updateUserData(updateData: UpdateUserDataForm) : EmptyResponse
    suspend fun getCreditorDetails(): CreditorDetailsResponse
    suspend fun changePin(pw: String): ChangePinResponse
    suspend fun updateEmail(email: String): EmptyResponse
    /**
     * The screens that send the confirmation mail for an address all store that address through
     * updateEmail.
     */
    suspend fun confirmEmail(email: String): EmptyResponse = updateEmail(email)
    /**
     * Like confirmEmail, these defaults only forward to updateEmail, so an implementation
     * overriding updateEmail changes them too unless it overrides them as well.
     */
    suspend fun sendEmailConfirmation(email: String): EmptyResponse = updateEmail(email)
    suspend fun resendEmail(email: String): EmptyResponse = updateEmail(email)
    suspend fun verifyEmail(email: String): EmptyResponse = updateEmail(email)
    suspend fun getAccountDetails(): AccountDetailsResponse
    suspend fun getUserData(): UserDataResponse
    suspend fun getNcpOverview(): NCPOverviewResponse
    /**
     * The only suspending call here that returns a Boolean instead of a response model.
     */
    suspend fun submitAppRating(rating: Int): Boolean
    fun setBiometricEnabled(enabled: Boolean)
    // NCP: Terms accepted catching
    fun hasAcceptedTerms(): Boolean
}
