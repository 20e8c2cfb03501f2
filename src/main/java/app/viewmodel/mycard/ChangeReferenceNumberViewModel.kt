/*
 * Runs the checks and data loads for changing the reference bank account. initialVerifications
 * first checks OTP status for that operation, and only if that passes does it check bank status,
 * which stores the IBAN and sends an unconfirmed e-mail to the caller's action. confirmEmail
 * verifies an address, and getCreditorDetails loads creditor data into creditorDetailsLiveData.
 * Both public loaders wrap their work in loading and success states on operationState.
 */
package app.viewmodel.mycard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.EnvironmentConfig
import app.config.LoadingState
import app.mobile.api.BankStatusService
import app.mobile.api.OtpOperationCode
import app.viewmodel.BaseTFAViewModel
import app.viewmodel.Event
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmailStatus

class ChangeReferenceNumberViewModel(private val bankRepository: BankStatusService) : BaseTFAViewModel() {

    private val _creditorDetailsLiveData: MutableLiveData<Event<CreditorDetailsContent?>> = MutableLiveData()
    val creditorDetailsLiveData: LiveData<Event<CreditorDetailsContent?>>
        get() = _creditorDetailsLiveData

    /**
     * Cached result of the creditor request: a successful response is reused by later
     * getCreditorDetails calls, while a missing or failed one is requested again.
     */
    private var creditorDetailsResponse: CreditorDetailsResponse? = null
    /**
     * Overwritten from each bank status response, even a failed one, so it can become null.
     */
    var ibanNumber: String? = null
        private set

    // Returns null when the e-mail is unconfirmed and no action was given to handle it.
    private suspend fun checkEmailStatus(
            unconfirmedEmailAction: ((String?) -> Unit)?,
            setCurrentIbanAction: (() -> Unit)?,
    ): Boolean? {
        val response = bankRepository.checkBankStatus()
        val bankStatus = response.response
        ibanNumber = bankStatus?.ibanNumber
        // Runs before the success check, so the action fires on every call, failed ones included.
        setCurrentIbanAction?.invoke()
        return if (response.success) {
            // A successful response with a null status counts as confirmed and yields true.
            if (bankStatus?.emailStatus == EmailStatus.UNCONFIRMED_EMAIL) {
                unconfirmedEmailAction?.let {
                    it(bankStatus?.email)
                    false
                }
            } else {
                true
            }
        } else {
            launchGenericError()
            false
        }
    }

    suspend fun confirmEmail(email: String?, confirmedEmailAction: ((String?) -> Unit)?): Boolean {
        val response = userRepository.verifyEmail(email.toString())
        // On success the action gets the address as passed in and true is returned; on failure a
        // generic error is launched and false returned.
        return if (response.success) {
            confirmedEmailAction?.invoke(email)
            true
        } else {
            launchGenericError()
            false
        }
    }

    suspend fun getCreditorDetails() {
            operationState.postValue(Event(LoadingState.loading()))
            if (creditorDetailsResponse?.success != true) {
                creditorDetailsResponse = userRepository.getCreditorDetails()
            }
            // Only a successful response is published, so after a failed request the LiveData
            // keeps its old value, but the success state below is still posted.
            if (creditorDetailsResponse!!.success) {
                _creditorDetailsLiveData.postValue(Event(creditorDetailsResponse?.response))
            }
            operationState.postValue(Event(LoadingState.success()))
        }

    fun fullName(): String {
        val user = EnvironmentConfig.currentUser
        // With no current user this is an empty string; otherwise first name and surname are
        // joined by a single space.
        return if (user != null) "${user.customerFirstName} ${user.customerSurname}" else ""
    }

    suspend fun initialVerifications(
            unconfirmedEmailAction: ((String?) -> Unit)?,
            setCurrentIbanAction: (() -> Unit)?,
    ) {
            operationState.postValue(Event(LoadingState.loading()))
            if (checkOtpStatus(OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE)) {
                // The Boolean result is dropped, so an unconfirmed e-mail is handled only through
                // the passed action.
                checkEmailStatus(unconfirmedEmailAction, setCurrentIbanAction)
            }
            operationState.postValue(Event(LoadingState.success()))
        }

}
