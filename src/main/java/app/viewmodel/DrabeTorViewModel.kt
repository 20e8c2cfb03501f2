/*
 * Drives a cash amount submission with optional one-time-code confirmation and reports every
 * outcome to the UI through LiveData that is written only with postValue, so the suspend methods
 * can run off the main thread. Box info loaded by getCardBoxInfo sets the bounds that updateAmount
 * checks. The amount posted by setAmount or updateAmount is then read by requestSMSToken, sendCode
 * and submitAmount. Because postValue is asynchronous, a read right after a post may still see the
 * old value. Errors and sent codes are wrapped in Event, while progress, validity and flags are
 * posted bare.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.config.ErrorCode
import app.config.LoadingState
import app.dialogs.DialogUtils
import app.mobile.api.AccountStatus
import app.mobile.api.DrabeTorService
import app.mobile.api.OtpOperationCode
import app.mobile.api.OtpService
import app.mobile.api.ProductInfoService
import app.mobile.api.UserService
import com.soldara.cfg.hbk.mobile.Data.Models.OtpParamenters
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent
import java.util.Calendar

internal class DrabeTorViewModel(
    private val tfaRepo: OtpService, //TFA API
    private val userRepo: UserService,
    private val drabeTorRepository: DrabeTorService,
    private val commercialProductsRepository: ProductInfoService
) : DialogViewModel() {

    /**
     * Fallback bounds used until box info supplies its own limits.
     */
    private val minAmountDefault = 10.0
    private val maxAmountDefault = 999999.0

    private val _progress = MutableLiveData<LoadingState>()
    private val _submitting = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<Event<String>>()
    private val _codeFailed = MutableLiveData<Event<Boolean>>()
    private val _codeSent = MutableLiveData<Event<Boolean>>()
    private val _amount = MutableLiveData<Double>()
    private val _boxInfo = MutableLiveData<BoxInfoContent>()
    private val _whitelisted = MutableLiveData<Boolean>()
    private val _amountValid = MutableLiveData<Boolean>()
    private val _eligibleForCredit = MutableLiveData<Boolean>()
    private val _otpRequired = MutableLiveData<Boolean>()

    private val _tokenSent = MutableLiveData<Event<Boolean>>()

    fun getSubmitting(): LiveData<Boolean> = _submitting

    fun getErrorMessage(): LiveData<Event<String>> = _errorMessage

    fun getCodeFailed(): LiveData<Event<Boolean>> = _codeFailed

    fun getCodeSent(): LiveData<Event<Boolean>> = _codeSent

    fun getAmountValid(): LiveData<Boolean> = _amountValid

    fun getAmount(): LiveData<Double> = _amount

    fun getBoxInfo(): LiveData<BoxInfoContent> = _boxInfo

    fun getEligibleForCredit(): LiveData<Boolean> = _eligibleForCredit

    fun getOtpRequired(): LiveData<Boolean> = _otpRequired

    fun getWhitelisted(): LiveData<Boolean> = _whitelisted

    fun getProgress(): LiveData<LoadingState> = _progress

    fun getTokenSent(): LiveData<Event<Boolean>> = _tokenSent

    /**
     * Falls back when box info is unset, offerBox is empty or the field is null; with
     * minChooseAmount 50 and no max, the valid range becomes 50..999999.
     */
    private fun getMinAmount(): Double = getBoxInfo().value?.offerBox?.firstOrNull()?.predefinedData?.minChooseAmount
        ?: minAmountDefault

    fun getMaxAmount(): Double = getBoxInfo().value?.offerBox?.firstOrNull()?.predefinedData?.maxChooseAmount
        ?: maxAmountDefault

    suspend fun requestSMSToken(): Boolean {
        val response: EmptyResponse =
            tfaRepo.requestOtp(OtpOperationCode.CASH_CLICK, arrayOf(OtpParamenters("value", _amount.value.toString())))
        if (response.success) {
            _tokenSent.postValue(Event(true))
            return true
        } else if (response.error != null && response.error?.faultDetails?.get(0)?.key == ErrorCode.TFABlocked.key) {
            refreshExpiry(OtpOperationCode.CASH_CLICK)
            _errorMessage.postValue(response.error?.faultDetails?.get(0)?.faultParameters?.get(0)?.let { Event(it.value) })
        }
        launchGenericError()
        return false
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    fun resetSubmitting() = _submitting.postValue(false)

    @Suppress("EXPERIMENTAL_API_USAGE")
    fun setAmount(value: Double) = _amount.postValue(value)

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun sendCode(code: String) {
        // An empty code is ignored entirely, with no progress change and no request.
        if (code.isNotEmpty()) {
            _progress.postValue(LoadingState.loading())
            val response: SubmitDrabeTorResponse =
                tfaRepo.submitDrabeTorWithOtp(getAmount().value ?: 0.0, code)
            // Progress ends as success whatever the response; failures are reported through the
            // error or codeFailed events instead.
            _progress.postValue(LoadingState.success())
            if (response.success) {
                _codeSent.postValue(Event(true))
                AnalyticsTracker.trackEvent("drabetor_success", null)
            } else {
                if (response.error != null && response.error?.faultDetails?.get(0)?.key == ErrorCode.TFABlocked.key) {
                    refreshExpiry(OtpOperationCode.CASH_CLICK)
                    _errorMessage.postValue(response.error?.faultDetails?.get(0)?.faultParameters?.get(0)?.let { Event(it.value) })
                } else _codeFailed.postValue(Event(true))
            }
        }
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun submitAmount() {
        _progress.postValue(LoadingState.loading())
        val amount = getAmount().value
        // Without an amount, progress goes to loading and straight back to success, and no request
        // is made.
        if (amount == null) {
            _progress.postValue(LoadingState.success())
            return
        }
        val response = drabeTorRepository.submitDrabeTor(amount)
        // Mirrors the request outcome; resetSubmitting sets it back to false.
        _submitting.postValue(response.success)
        if (!response.success) {
            launchGenericError()
        } else {
            AnalyticsTracker.trackEvent("drabetor_success", null)
        }
        _progress.postValue(LoadingState.success())
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    fun updateAmount(value: Int) {
        val amount = value.toDouble()
        // Both ends are inclusive: with the default bounds, 9 gives false, while 10 and 999999
        // give true.
        _amountValid.postValue(amount in getMinAmount()..getMaxAmount())
        _amount.postValue(value.toDouble())
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun whitelistDrabetorWithoutOtp() {
        // Turns off the code requirement for CASH_CLICK; whitelisted reflects only whether that
        // request succeeded.
        val response = tfaRepo.setOtpRequired(false, OtpOperationCode.CASH_CLICK)
        _whitelisted.postValue(response.success)
    }

    fun forceBlock(code: OtpOperationCode) {
        refreshExpiry(code)
        // The literal "FORCEDBLOCK" is the same message getOtpStatus posts while a cached block
        // timer is still running.
        _errorMessage.postValue(Event("FORCEDBLOCK"))
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun getCardBoxInfo() {
        val response = this.drabeTorRepository.getDrabeTorBoxInfo()
        // On failure or an empty body, earlier box info and eligibility stay as they were, so the
        // amount bounds keep their previous or default values.
        if (response.success && response.response != null) {
            _boxInfo.postValue(response.response!!)
            _eligibleForCredit.postValue(response.response?.eligibleForCredit)
        }
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun getColaInfo(callback: (String?) -> Unit) {
        val response = commercialProductsRepository.getColaInfo()
        // The callback receives null when the request fails or carries no buttonTarget.
        callback(if (response.success) response.response?.buttonTarget else null)
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun getOtpStatus() {
        val response = tfaRepo.getOtpStatus(OtpOperationCode.CASH_CLICK)
        if (response.success) {
            response.response?.let { otpStatus ->
                val expiry = DialogUtils.cacheService.getBlockedTimer(OtpOperationCode.CASH_CLICK)
                val currentTime = Calendar.getInstance().timeInMillis

                // The block expiry cached for CASH_CLICK is compared with the current time. A
                // timer still in the future posts FORCEDBLOCK, but otpRequired is updated all the
                // same.
                if (expiry != null && currentTime < expiry.timeInMillis)
                    _errorMessage.postValue(Event("FORCEDBLOCK"))
                // A code is required only when the server says so and the status is not BLOCKED;
                // isOtpRequired true with status BLOCKED gives false.
                _otpRequired.postValue(otpStatus.isOtpRequired && otpStatus.otpStatus != AccountStatus.BLOCKED.name)
            }
        }
    }
}
