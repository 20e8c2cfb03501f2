/*
 * Runs the two-factor (OTP) flows for sensitive operations: it checks whether an operation needs
 * an OTP or is blocked, requests an SMS token, and sends the token with the operation's payload to
 * the matching service. Results reach the UI only through one-shot Event LiveData streams, never
 * through return values alone. Every sendCode result passes through handleResponse, which turns it
 * into an operationState, successStatus, forcedBlockMessage or errorEvent post. Address and email
 * changes share the PERSONAL_DATA_CHANGE code when a token is requested, confirmed or blocked.
 * Services come from a Koin scope tied to the user session, which is reused or created when the
 * view model is built.
 */
package app.viewmodel

import app.analytics.PushHandler
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mobile.api.AccountStatus
import app.mobile.api.CardPinService
import app.mobile.api.OtpOperationCode
import app.mobile.api.OtpService
import app.mobile.api.SecretQuestionService
import app.mobile.api.UserService
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import app.di2.SessionScope
import app.config.ErrorCode
import app.config.LoadingState
import app.config.EnvironmentConfig
import java.util.Calendar
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * This class represents the model view necessary for anything related to OTP operations, whether it is only requesting an OTP, validating it, or requesting it and validating it.
 * OTP operations are operations related to personal data, password, card PIN, etc... that require a TFA Token in order to authenticate the user (e.g., SMS, MasterCard IDC)
 */
open class BaseTFAViewModel : DialogViewModel() {
    /**
     * getOrCreateScope reuses the USERSESSION scope if it already exists, so every view model
     * built in the same session gets the same service instances.
     */
    private val koinScope = getKoin().getOrCreateScope(
        SessionScope.USERSESSION.name,
        named(SessionScope.USERSESSION.name))

    private val otpRepository: OtpService = koinScope.get()
    val userRepository: UserService = koinScope.get()
    val cardRepository: SecretQuestionService = koinScope.get()
    private val pinRepository: CardPinService = koinScope.get()

    val operationState = MutableLiveData<Event<LoadingState>>()
    private val _fingerprintResult = MutableLiveData<Event<Boolean>>()
    val fingerprintResult: LiveData<Event<Boolean>> get() = _fingerprintResult
    private val _smsCodeSent = MutableLiveData<Event<Boolean>>()
    val smsCodeSent: LiveData<Event<Boolean>> get() = _smsCodeSent
    private val _forcedBlockMessage = MutableLiveData<Event<String>>()
    val forcedBlockMessage: LiveData<Event<String>> get() = _forcedBlockMessage
    private val _successStatus = MutableLiveData<Event<Boolean>>()
    val successStatus: LiveData<Event<Boolean>> get() = _successStatus
    private val _errorEvent = MutableLiveData<Event<Error>>()
    val errorEvent: LiveData<Event<Error>> get() = _errorEvent
    private val _successDialog = MutableLiveData<Event<Boolean>>()
    val successDialog: LiveData<Event<Boolean>> get() = _successDialog
    private val _blockTimeRemaining = MutableLiveData<Event<Float>>()
    val blockTimeRemaining: LiveData<Event<Float>> get() = _blockTimeRemaining

    /**
     * Ends the loading state for each outcome; operationState carries success even when the
     * request failed, because it only marks that loading is over. For MASTERCARD_IDC, success
     * waits on the push registration callback.
     */
    private fun handleResponse(response: BaseResponse, operation: OtpOperationCode) {
        if (response.success) {
            if (operation == OtpOperationCode.MASTERCARD_IDC) {
                // Koin resolves the handler lazily here, on first use inside the success branch.
                val pushHandler: PushHandler by inject()
                pushHandler.register { success, _ ->
                    operationState.postValue(Event(LoadingState.success()))
                    if (success) {
                        _successStatus.postValue(Event(true))
                    } else {
                        this.launchGenericError()
                    }
                }
            }
            else {
                operationState.postValue(Event(LoadingState.success()))
                _successStatus.postValue(Event(true))
            }
        }
        else {
            operationState.postValue(Event(LoadingState.success()))
            // A TFA-blocked error refreshes the stored block expiry and posts the fixed
            // FORCEDBLOCK marker instead of an error event.
            if (response.error?.getError(ErrorCode.TFABlocked) != null) {
                //BLOCKED
                refreshExpiry(operation)
                _forcedBlockMessage.postValue(Event("FORCEDBLOCK"))
            }
            else {
                // A null error is replaced by an Error with an empty list and an empty message, so
                // observers always receive a non-null value.
                _errorEvent.postValue(Event(response.error?: Error(emptyList(), "")))
            }
        }
    }

    /**
     * Posts the event that shows the success dialog.
     */
    fun showSuccessDialog() { _successDialog.postValue(Event(true)) }

    /**
     * Requests an SMS token for the given operation.
     * @param code Operation for which the token is requested.
     * @return true if the token was sent. false otherwise.
     */
    suspend fun requestSMSToken(code: OtpOperationCode): Boolean {
        // Both personal data variants map to PERSONAL_DATA_CHANGE, matching the code sendCode uses
        // when it confirms these tokens.
        val myCode = when(code) {
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS, OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> OtpOperationCode.PERSONAL_DATA_CHANGE
            else -> code
        }
        val response = otpRepository.requestOtp(myCode)
        if (response.success) {
            _smsCodeSent.postValue(Event(true))
            return true
        }
        else if (response.error != null && response.error?.faultDetails?.get(0)?.key == ErrorCode.TFABlocked.key) {
            refreshExpiry(myCode)
            _forcedBlockMessage.postValue(Event(response.error!!.faultDetails[0].faultParameters?.get(0)?.value ?: ""))
        }
        // Reached on any failure, including the blocked case, so a blocked request posts both the
        // block message and a generic error before returning false.
        this.launchGenericError()
        return false
    }

    suspend fun sendCode(smsToken: String, requestContent: OtpRequest?, operationCode: OtpOperationCode) {

        // With no cookie token the call returns silently, without posting a loading state or an
        // error.
        if (sessionId().length <= 0) {
            return
        }
        operationState.postValue(Event(LoadingState.loading()))
        val response = when(operationCode) {
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS -> {
                // Unchecked cast: requestContent must be a UserDataRequest, and a null or
                // different type throws before any network call.
                val request = requestContent as UserDataRequest
                // The update runs only after the OTP is confirmed; otherwise an EmptyResponse goes
                // to handleResponse and its default fields decide the outcome.
                if (otpRepository.confirmOtp(smsToken, OtpOperationCode.PERSONAL_DATA_CHANGE).success) userRepository.updateUserData(request.getData()) else EmptyResponse()
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> {
                val request = requestContent as UserDataRequest
                if (otpRepository.confirmOtp(smsToken, OtpOperationCode.PERSONAL_DATA_CHANGE).success) userRepository.updateEmail(request.getData().emailAddress) else EmptyResponse()
            }
            OtpOperationCode.MASTERCARD_IDC -> {
                val request = requestContent as UserQuestion
                val context: Context by inject()
                val authenticator = BiometricAuthenticator(context)
                // Whether biometric credentials are already stored is sent along with the secret
                // question, answer and SMS token.
                cardRepository.registerSecretQuestion(request.getQuestion(), request.getAnswer(), authenticator.hasStoredCredentials(), smsToken)
            }
            OtpOperationCode.PASSWORD_CHANGE -> { userRepository.changePinWithSms(smsToken, (requestContent as StringValue).getValue()) }
            // The request value is inverted before sending, and the token is checked against the
            // CASH_CLICK code, not CASH_CLICK_SETTINGS.
            OtpOperationCode.CASH_CLICK_SETTINGS -> { otpRepository.verifyOtp(!(requestContent as BooleanValue).getValue(), OtpOperationCode.CASH_CLICK, smsToken) }
            OtpOperationCode.FINGERPRINT_SETTINGS -> otpRepository.confirmOtp(smsToken, operationCode)
            OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE -> userRepository.updateIban((requestContent as StringValue).getValue(), smsToken)
            OtpOperationCode.CARD_PIN_CHANGE -> {
                val request = requestContent as CardCredentials
                pinRepository.confirmCardPinChange(request.pan, request.pin, smsToken)
            }
            else -> EmptyResponse()
        }
        // Codes not listed above fall through with an EmptyResponse and still reach
        // handleResponse.
        handleResponse(response, operationCode)
    }

    /**
     * Use this method in order to send the event that an operation was successful.
     * For the fingerprint settings the boolean value of the request is posted, otherwise the success dialog event is posted.
     * @param operationCode The operation that was successful.
     */
    fun successDialogClicked(operationCode: OtpOperationCode, requestContent: OtpRequest? = null) {
        // For fingerprint settings the chosen on/off value goes back to the caller instead of the
        // success dialog; requestContent must then be a BooleanValue.
        if(operationCode == OtpOperationCode.FINGERPRINT_SETTINGS){
            _fingerprintResult.postValue(Event((requestContent as BooleanValue).getValue()))
        } else{
            _successDialog.postValue(Event(true))
        }
    }

    /**
     * Given the otp operation verify if the OTP is blocked.
     * @param code Operation for which to verify the OTP status.
     * @return false if the OTP is blocked or the request failed. true otherwise.
     */
    suspend fun checkOtpStatus(code: OtpOperationCode): Boolean {
        val result = otpRepository.getOtpStatus(code)
        val content = result.response
        if(result.success && content != null) {
            if (!content.isOtpRequired) return true
            if (content.otpStatus == AccountStatus.BLOCKED.name) {
                val timeToUnlock = content.timeToUnlock?: 0L
                // timeToUnlock is in milliseconds and is posted in minutes; for example 90000 ms /
                // 60 / 1000 gives 1.5. A missing value posts 0.
                _blockTimeRemaining.postValue(Event(timeToUnlock.toFloat()/60/1000))
                // Inside this branch the status is BLOCKED, so this always returns false.
                return content.otpStatus != AccountStatus.BLOCKED.name
            }
            return true
        }
        else {
            this.launchGenericError()
            return false
        }
    }

    fun signalSmsSent() { _smsCodeSent.postValue(Event(true)) }

    /**
     * Marks the operation blocked on the client side and posts the same FORCEDBLOCK marker that
     * handleResponse uses.
     */
    fun forceBlock(code: OtpOperationCode) {
        refreshExpiry(when(code) {
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS, OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> OtpOperationCode.PERSONAL_DATA_CHANGE
            else -> code
        })
        _forcedBlockMessage.postValue(Event("FORCEDBLOCK"))
    }

    /**
     * The session cookie token from the environment config; sendCode treats an empty value as no
     * session.
     */
    private fun sessionId(): String = get<EnvironmentConfig>().cookieToken

    fun observeOperationState(): LiveData<Event<LoadingState>> = operationState

    /**
     * Returns null while the operation is still locked or when a new SMS token was requested for a blocked OTP.
     */
    suspend fun getOtpStatus(code: OtpOperationCode): Boolean? {
        // Unlike checkOtpStatus, this returns null to mean "wait": either a local block timer is
        // still running or the server reports BLOCKED.
        val result = otpRepository.getOtpStatus(code)
        if(result.success) {
            val content = result.response
            if (content != null) {
                val unlockTime = preferences.getBlockedTimer(code)
                // Reads the block expiry saved by refreshExpiry; while the current time is before
                // it, the server's status is ignored.
                if(unlockTime != null && Calendar.getInstance().timeInMillis < unlockTime.timeInMillis) {
                    return null
                }
                if(content.otpStatus == AccountStatus.BLOCKED.name) {
                    // A blocked status triggers a new token request whose result is ignored;
                    // requestSMSToken posts its own events.
                    requestSMSToken(code)
                    return null
                }
                // The status cannot be BLOCKED here, so this equals isOtpRequired.
                return content.isOtpRequired && content.otpStatus != AccountStatus.BLOCKED.name
            }
        }
        // Reached when the request failed or returned no content.
        this.launchGenericError()
        return false
    }
}
