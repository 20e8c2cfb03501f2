/*
 * Drives the login screen. It checks the stored account number and the password set by the caller,
 * calls LoginService, and turns the outcome into one-shot Event values on LiveData for the screen
 * to observe. The account number is read from SecurePreferences at construction and again in
 * submitCredentials. login first posts a loading state, then, depending on connectivity and the
 * response, an error state, an OTP block date, TFA data, a generic error, or success with a
 * destination. refreshValidity feeds the form's validity and submit flags.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics.SecurePreferences
import app.config.BlockReason
import app.config.BuildFlavor
import app.config.Destination
import app.config.ErrorCode
import app.config.LoadingState
import de.solbenex.onlinebanking.BuildConfig
import app.mobile.api.ApplicationService
import app.mobile.api.LoginService
import app.mobile.api.OtpOperationCode
import app.net.NetworkStatus
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginResponse
import java.util.Calendar
import org.koin.core.component.inject

class LoginViewModel(
    private val repo: LoginService,
    private val deviceRepo: ApplicationService
) : DialogViewModel() {

    /**
     * Resolved lazily through Koin on first access, which already happens in init.
     */
    private val settings by inject<SecurePreferences>()

    /**
     * Each value is wrapped in Event so that an observer consumes each outcome once through
     * getContentIfNotHandled.
     */
    private val loginState = MutableLiveData<Event<LoadingState>>()
    private val canSubmit = MutableLiveData(false)
    private val accountNumberValid = MutableLiveData(false)
    private val passwordValid = MutableLiveData(false)
    private val errorText = MutableLiveData<String>()
    /**
     * Starts with NODESTINATION so observers see a placeholder until a login succeeds.
     */
    private val destination = MutableLiveData(Event(Destination.NODESTINATION))
    private val otpDate = MutableLiveData<Event<Calendar>>()
    private val tfaCredentials = MutableLiveData<Event<TfaRequiredLoginData>>()
    private val biometricPrompt = MutableLiveData<Event<Boolean>>()
    private val messageEvent = MutableLiveData<Event<String>>()

    lateinit var accountNumber: String
    lateinit var password: String
    var pendingAccountHint : String? = null

    init {
        // Prefills the account number from storage, falling back to empty. password stays
        // uninitialised until it is set, which is why isPasswordValid checks isInitialized.
        accountNumber = settings.getDecodedString("ACCOUNT_NUMBER", "")
    }

    /**
     * Posts the latest of the three OTP blocked timers that lies in the future, or now plus two
     * hours if none does.
     */
    private fun postLatestOtpDate() {
        val otpDates = listOf(
            settings.getBlockedTimer(OtpOperationCode.ACTIVATE_OTP),
            settings.getBlockedTimer(OtpOperationCode.FIRST_LOGIN_ACTIVATE_OTP),
            settings.getBlockedTimer(OtpOperationCode.UPDATE_OTP)
        )

        val nowCal = Calendar.getInstance()
        var latestDate: Calendar = nowCal.clone() as Calendar

        for (cal in otpDates) {
            // Null timers are skipped, and only strictly later times replace the candidate. With
            // now at 09:00 and timers null, 10:00 and 08:00, the result is 10:00.
            if (cal != null && latestDate.timeInMillis < cal.timeInMillis) {
                latestDate = cal
            }
        }

        // Still equal to now means no timer was later. For example, now at 09:00 with every timer
        // null or past gives 11:00.
        if (latestDate.timeInMillis == nowCal.timeInMillis) {
            latestDate.add(Calendar.HOUR_OF_DAY, 2)
        }

        otpDate.postValue(Event(latestDate))
    }

    fun getTfaCredentials(): LiveData<Event<TfaRequiredLoginData>> = tfaCredentials

    /**
     * In DEVELOPMENT_DE any length of 5 or more passes; other flavors need 5 to 10. So "1234"
     * always fails, and an 11-digit number passes only in DEVELOPMENT_DE.
     */
    fun isAccountNumberValid(): Boolean =
        if (::accountNumber.isInitialized) {
            if (BuildConfig.FLAVOR == BuildFlavor.DEVELOPMENT_DE.flavor)
                !accountNumber.isNullOrBlank() && accountNumber.length >= 5
            else
                !accountNumber.isNullOrBlank() && accountNumber.length in 5..10
        } else
            false

    fun isPasswordValid(): Boolean =
        ::password.isInitialized && !password.isNullOrBlank() && password.length >= 5

    /**
     * biometryRegistered only switches the analytics loginType between "password" and "TouchID".
     * All results go out through postValue, so this may run on a background coroutine.
     */
    suspend fun login(biometryRegistered: Boolean = false) {
        loginState.postValue(Event(LoadingState.loading()))
        // Without a connection no request is made, and the loading state is closed with success.
        if (!NetworkStatus.instance.isConnected()) {
            loginState.postValue(Event(LoadingState.success()))
            showLoading()
        } else {
            if (isPasswordValid() && isAccountNumberValid()) {
                // Outside PROD_DE, short numbers are zero-padded in place, so "12345" becomes
                // "0000012345". The padded value is also what the success message later carries.
                if (BuildConfig.FLAVOR != BuildFlavor.PROD_DE.flavor && accountNumber.length < 10) {
                    accountNumber = accountNumber.padStart(10, '0')
                }

                val loginResponse: LoginResponse = repo.login(accountNumber, password)
                if (!loginResponse.success) {
                    AnalyticsTracker.shared.logEvent(
                        "login_failed", mapOf(
                            "loginType" to if (!biometryRegistered) {
                                "password"
                            } else {
                                "TouchID"
                            }
                        )
                    )
                    if (loginResponse.error != null) {
                        loginResponse.error?.let { errorResp ->
                            val firstFaultDetail = errorResp.faultDetails[0]
                            // Only the first fault detail decides the outcome. Keys not listed
                            // here end the loading state and show a generic error.
                            when (firstFaultDetail.key) {
                                ErrorCode.PinBlocked.key -> loginState.postValue(Event(LoadingState.error(BlockReason.BLOCKED.key)))
                                ErrorCode.NoAccountNumberF001.key, ErrorCode.InvalidCredentials.key -> loginState.postValue(
                                    Event(
                                        LoadingState.error(
                                            BlockReason.INVALID.key
                                        )
                                    )
                                )
                                // A TFA lockout posts no login state; the screen gets the date
                                // until which OTP stays blocked.
                                ErrorCode.TFABlocked.key -> postLatestOtpDate()
                                // Hands the auth token and session cookies to the second-factor
                                // step instead of posting a login state.
                                ErrorCode.NeedsTFAAgain.key -> {
                                    val response = loginResponse.response ?: return
                                    tfaCredentials.postValue(
                                        Event(
                                            TfaRequiredLoginData(
                                                response.authToken,
                                                response.cfgSessionCookies
                                            )
                                        )
                                    )
                                }

                                ErrorCode.CardEpinBlockedF069.key -> {
                                    // The error text is the prefix with the first fault
                                    // parameter's value appended, so the observer receives one
                                    // combined string.
                                    val faultMessage = "%BlockedOnboardingCardPin" + firstFaultDetail.faultParameters?.get(0)?.value
                                    loginState.postValue(Event(LoadingState.error(faultMessage)))
                                }

                                else -> {
                                    loginState.postValue(Event(LoadingState.success()))
                                    launchGenericError()
                                }
                            }
                        }
                    } else {
                        loginState.postValue(Event(LoadingState.success()))
                        launchGenericError()
                    }
                } else {
                    deviceRepo.logout()
                    // Success posts, in order, the closed loading state, the account number as a
                    // message, and the destination: ONBOARDING when login wizard info exists,
                    // otherwise HOMEPAGE.
                    loginState.postValue(Event(LoadingState.success()))
                    messageEvent.postValue(Event(accountNumber))
                    if (repo.getLoginWizardInfo() != null)
                        destination.postValue(Event(Destination.ONBOARDING))
                    else destination.postValue(Event(Destination.HOMEPAGE))
                    // The password is saved only after a successful login.
                    settings.saveCredentials(password)
                    AnalyticsTracker.shared.logEvent(
                        "login_success", mapOf(
                            "loginType" to if (!biometryRegistered) {
                                "password"
                            } else "TouchID"
                        )
                    )
                }
            } else {
                // Failing local validation reports INVALID without any network call.
                loginState.postValue(Event(LoadingState.error(BlockReason.INVALID.key)))
            }
        }
    }

    /**
     * Always uses the stored account number, not a typed one. If nothing is stored, no login
     * starts and nothing is posted.
     */
    suspend fun submitCredentials(_password: String, biometryRegistered: Boolean) {
        accountNumber = settings.getDecodedString("ACCOUNT_NUMBER", "")
        password = _password
        if (accountNumber.isNotEmpty()) login(biometryRegistered)
    }

    /**
     * Uses setValue, so it must run on the main thread, unlike login, which posts.
     */
    fun refreshValidity() {
        accountNumberValid.value = isAccountNumberValid()
        passwordValid.value = isPasswordValid()
        canSubmit.value = isAccountNumberValid() && isPasswordValid()
    }

    fun clearSettings() {
        settings.clearBiometricWrapper()
    }

    fun clearPassword() {
        // An empty password fails isPasswordValid, so the refresh turns canSubmit off.
        password = ""
        refreshValidity()
    }

    fun getOtpDate(): LiveData<Event<Calendar>> {
        return otpDate
    }

    val destinationEvent: LiveData<Event<Destination>>
        get() = destination

    val loginStateEvent: LiveData<Event<LoadingState>>
        get() = loginState

    /**
     * Returns the mutable instance, so callers can also write the submit flag.
     */
    fun getCanSubmit(): MutableLiveData<Boolean> {
        return canSubmit
    }

    fun getMessageEvent(): LiveData<Event<String>> = messageEvent
}
