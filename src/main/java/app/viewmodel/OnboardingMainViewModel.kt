package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.PushHandler
import app.config.ErrorCode
import app.dialogs.containsDigit
import app.dialogs.containsInvalidChars
import app.dialogs.containsSpecialChar
import app.dialogs.containsWordCharacter
import app.dialogs.hasRepeatedChars
import app.dialogs.isValidLength
import app.dialogs.isValidPassword
import app.mobile.api.CardPinService
import app.mobile.api.LoginService
import app.mobile.api.OtpOperationCode
import app.mobile.api.OtpService
import app.mobile.api.SecretQuestionService
import app.mobile.api.UserService
import app.mobile.api.WizardService
import app.net.LogoutHelper
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ChangePinResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.FaultDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.WizardStep
import java.util.Calendar
import org.koin.core.component.inject

class OnboardingMainViewModel(
    private val loginRepository: LoginService,
    private val onboardingRepository: WizardService,
    private val tfaRepository: OtpService,
    private val userRepository: UserService,
    private val mastercardRepository: SecretQuestionService,
    private val cardRepository: CardPinService
) : DialogViewModel() {
    private var cardPan: String? = null
    lateinit var displayStepArray: ArrayList<String>
    private val maxAttempts = 2
    private var hasSpecialChar = false
    private var hasNoRepeats = false

    private fun determineActivationFlow() : OtpOperationCode {
        var activateOtp = OtpOperationCode.FIRST_LOGIN_ACTIVATE_OTP
        // Steps are read in order and the last OTP step that matches decides the flow. With no
        // wizard info or no matching step, the flow stays FIRST_LOGIN_ACTIVATE_OTP.
        loginRepository.getLoginWizardInfo()?.step?.forEach { step ->
            when (step) {
                WizardStep.OTP_UPDATE_WITH_NUMBER -> {
                    activateOtp = OtpOperationCode.UPDATE_OTP
                }
                WizardStep.OTP_ACTIVATE -> {
                    activateOtp = OtpOperationCode.ACTIVATE_OTP
                }
                else -> Unit
            }
        }

        return activateOtp
    }

    /**
     * This is evaluated once, during construction, before the init block runs. Later changes to
     * the wizard info do not change the flow used for OTP requests and expiry checks.
     */
    val activationFlow = determineActivationFlow()

    private fun isForcedBlockActive() : Boolean {
        val expDate = preferences.getBlockedTimer(activationFlow)
        if (expDate != null) {
            /* check local time */
            val calendar: Calendar = Calendar.getInstance()
            val time: Long = calendar.timeInMillis

            // The block counts as active only while the device clock is earlier than the cached
            // expiry. Changing the device time therefore changes the result.
            return time < expDate.timeInMillis
        }

        return false
    }

    private val _codeSent = MutableLiveData<Event<Boolean>>()
    val codeSent: LiveData<Event<Boolean>>
        get() = _codeSent
    private val _navigationEvents = MutableLiveData<Event<LoginStep>>()
    val navigationEvents: LiveData<Event<LoginStep>>
        get() = _navigationEvents
    private val _secretQuestions = MutableLiveData<ArrayList<String>>()
    val secretQuestions: LiveData<ArrayList<String>>
        get() = _secretQuestions

    /* Boolean variables that indicate which rule is met or not */
    val hasMinLength: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasDigit: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasLetter: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasRepeats: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasNoSpaces: MutableLiveData<Boolean> = MutableLiveData(false)
    var blacklisted: MutableLiveData<Boolean> = MutableLiveData(false)
        private set
    val canSubmit = MutableLiveData(false)
    val passwordsMatch = MutableLiveData(false)
    val pinsMatch = MutableLiveData(false)
    private val _smsTokenSent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val smsTokenSent: LiveData<Event<Boolean>>
        get() = _smsTokenSent
    private val _forcedBlockEvents = MutableLiveData<Event<String>>()
    val forcedBlockEvents: LiveData<Event<String>>
        get() = _forcedBlockEvents
    private val _faultDetailsEvents = MutableLiveData<Event<FaultDetails>>()
    val faultDetailsEvents: LiveData<Event<FaultDetails>>
        get() = _faultDetailsEvents
    private val _cardEpinError = MutableLiveData<Event<String>>()
    val cardEpinError: LiveData<Event<String>>
        get() = _cardEpinError

    private val _enrollmentDone = MutableLiveData<Event<Boolean>>()
    val enrollmentDone: LiveData<Event<Boolean>>
        get() = _enrollmentDone

    lateinit var email: String

    init {
        /* Initialize Wizard steps values */
        val currentMicId = loginRepository.getLoginWizardInfo()
        currentMicId?.let {
            onboardingRepository.setWizardInfo(it)
            buildDisplaySteps(it.step)
        }
    }

    /**
     * This function receives the steps from the backend and filters them both by removing
     * steps that don't appear in the UI and calculating the total number of current
     * displayable steps
     */
    private fun buildDisplaySteps(inputSteps: ArrayList<WizardStep>) {
        displayStepArray = ArrayList()

        // Each entry in displayStepArray lines up with the same index in inputSteps, so
        // getCurrentStepLabel can index it by the wizard position. Intro, fingerprint and success
        // screens get an empty label and are left out of the total. For example, [INTRO_NEW_USER,
        // OTP_ACTIVATE, OTP_UPDATE_WITH_NUMBER, SUCCESS] gives size 4 - 1 - 1 = 2 and the labels
        // "", "1/2", "2/2", "".
        var size = inputSteps.size
        var index = 1

        /* Check if in between screen should be removed */
        if (inputSteps.contains(WizardStep.INTRO_NEW_USER) or inputSteps.contains(WizardStep.INTRO_USER_WITH_NUMBER)){
            size -= 1
        }

        /* Check if in between screen should be removed */
        if (inputSteps.contains(WizardStep.FINGERPRINT))
            size -= 1

        if (inputSteps.contains(WizardStep.SUCCESS))
            size -= 1

        // INTRO_MASTERCARD_IDC is still labelled, but counting starts at 0. For example,
        // [INTRO_MASTERCARD_IDC, OTP_ACTIVATE, SUCCESS] gives size 1 and the labels "0/1", "1/1",
        // "".
        if (inputSteps.contains(WizardStep.INTRO_MASTERCARD_IDC)) {
            size -= 1
            index = 0
        }

        for (step in inputSteps) {
            when (step) {
                WizardStep.INTRO_NEW_USER,
                WizardStep.INTRO_USER_WITH_NUMBER,
                WizardStep.SUCCESS,
                WizardStep.FINGERPRINT -> displayStepArray.add("")

                else -> {
                    displayStepArray.add("${index}/${size}")
                    index += 1
                }
            }
        }
    }

    /**
     * This function returns the current displayable step
     */
    fun getCurrentStepLabel() : String {
        // This throws if no wizard info existed at construction, because displayStepArray is then
        // never assigned. It also throws if the current step is past the end of the list.
        return displayStepArray[getCurrentStep()]
    }

    /**
     * This function checks if a special character was inserted
     */
    fun isSpecialCharacterPresent(): Boolean {
        return hasSpecialChar
    }

    suspend fun getMastercardSecretQuestions() {
        val response = mastercardRepository.getSecretQuestions()
        if (response.success) {
            // A successful response is expected to carry a body; a null one throws here.
            _secretQuestions.postValue(response.response!!.secretQuestionsList)
        }
        else launchActionDialog(durationInSec = maxAttempts) { goToLogin() }
    }

    private fun goToLogin() {
        // The session is logged out before navigating, so the login screen starts without it.
        LogoutHelper.logout()
        _navigationEvents.postValue(Event(LoginStep.LOGIN))
    }


    /**
     * This function returns the next step to be displayed
     */
    fun getNextWizardStep() : WizardStep {
        // UNKNOWN is returned when there is no wizard info, the total is zero, or the position is
        // outside the step list.
        var step: WizardStep = WizardStep.UNKNOWN
        /* Advance one step */
        val currentStep = onboardingRepository.getWizardAttempts()
        onboardingRepository.setWizardStep(currentStep+1)

        /* Get current wizard info */
        val loginWizardInfo = loginRepository.getLoginWizardInfo()

        if (loginWizardInfo != null && getTotalSteps() > 0 && getCurrentStep() < getTotalSteps()) {
            step = if(loginWizardInfo.step.size > getCurrentStep())
                loginWizardInfo.step[getCurrentStep()]
            else
                WizardStep.UNKNOWN
        }

        return step
    }

    suspend fun loadPhoneNumber(): String? {
        return onboardingRepository.getSessionToken()
    }

    /**
     * This function allows to move into the login screen
     */
    fun navigateToLogin() {
        _navigationEvents.postValue(Event(LoginStep.LOGIN))
    }

    /**
     * This function allows to move into the next screen
     */
    fun navigateToNextStep() {
        _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
    }

    /**
     * This function gets the current step from the onboarding repository
     */
    fun getCurrentStep() = onboardingRepository.getWizardAttempts()

    /**
     * This function gets the total number of steps from the onboarding repository
     */
    fun getTotalSteps() = onboardingRepository.getWizardStep()

    /**
     * This function calls the backend request to change password
     */
    suspend fun newPassword(pw: String) {
        val response: ChangePinResponse = userRepository.changePin(pw)

        /* If the request succeeded or returned no error */
        if (response.success || response.error == null) {
            preferences.saveCredentials(pw)
            _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
        } else {
            // The error is non-null here, because the branch is reached only when error != null. A
            // blacklisted result only raises the warning flag and keeps the user on the screen.
            val error = response.error!!
            /* If PIN not blacklisted, an error has occurred */
            if (error.faultDetails[0].key != ErrorCode.Blacklisted.key) {
                launchActionDialog(durationInSec = maxAttempts) {
                    goToLogin()
                }
            } else {
                blacklisted.postValue(true)
            }
        }
    }

    /**
     * This function checks if both PINs are equal
     */
    fun validatePinPair(pin1: String, pin2: String) {
        /* Checks if both PINs are valid */
        if (!isPinValid(pin1) || !isPinValid(pin2))
            pinsMatch.postValue(false)
        else if (pin1 != pin2) {
            pinsMatch.postValue(false)
        } else {
            pinsMatch.postValue(pin1 == pin2)
        }
    }

    /**
     * This function validates if the user is ready to submit the new password to the server.
     * This only happens if all the rules are met and if both password fields match
     */
    fun updateCanSubmit() {        canSubmit.postValue(
            hasMinLength.value!! &&
            hasDigit.value!! &&
            hasLetter.value!! &&
            !hasRepeats.value!! &&
            !hasSpecialChar &&
            passwordsMatch.value!! &&
            hasNoRepeats
        )
    }

    /**
     * This function checks if both passwords are equal
     */
    fun checkPasswordsMatch(pw1: String, pw2: String) {
        /* Checks if both password are not blank */
        if (!pw1.isBlank() && !pw2.isBlank()) {
            passwordsMatch.postValue(pw1 == pw2)
        }

        /* Reset Blacklisted warning */
        blacklisted.postValue(false)
    }

    /**
     * This function registers the phone number and requests the SMS TOKEN
     */
    suspend fun registerNumber(number: String) {
        if (!onboardingRepository.registerPhoneNumber(number))
            return

        // The number is registered before the block check. While the block is active, no SMS is
        // requested, but the user is still taken to the TFA screen, where the block event is
        // shown.
        if (isForcedBlockActive()) {
            _forcedBlockEvents.postValue(Event("FORCEDBLOCK"))
            _navigationEvents.postValue(Event(LoginStep.TFA))
            return
        }

        if (!requestSMSToken()) {
            launchActionDialog(durationInSec = maxAttempts) {
                goToLogin()
            }
        } else {
            _navigationEvents.postValue(Event(LoginStep.TFA))
        }
    }

    /**
     * This function calls the request to send the SMS TOKEN
     */
    suspend fun requestSMSToken(): Boolean {
        val sessionToken = onboardingRepository.getSessionToken() ?: return false

        val response: EmptyResponse = tfaRepository.sendOtp(sessionToken, activationFlow)
        if (response.success) {
            _smsTokenSent.postValue(Event(true))
            return true
        } else {
            if (response.error?.faultDetails?.get(0)?.key == ErrorCode.TFABlocked.key) {
                // Refreshing the expiry makes isForcedBlockActive report true on later attempts.
                // The event carries the first fault parameter's value, or null when there are no
                // parameters.
                refreshExpiry(activationFlow)
                _forcedBlockEvents.postValue(response.error!!.faultDetails[0].faultParameters?.get(0)?.let { Event(it.value) })
            }
        }

        // False covers both a missing session token and every failed send. The caller then shows
        // the retry dialog.
        return false
    }

    /**
     * This function is used to check if the new insert password meets the necessary rules
     */
    fun updatePasswordRules(pw: String) {
        hasMinLength.postValue(pw.isValidLength())

        hasDigit.postValue(pw.containsDigit())

        hasLetter.postValue(pw.containsWordCharacter())

        hasRepeats.postValue(pw.hasRepeatedChars())

        hasSpecialChar = pw.containsInvalidChars()

        hasNoSpaces.postValue(pw.containsSpecialChar())

        hasNoRepeats = pw.isValidPassword()

        /* Reset Blacklisted warning */
        blacklisted.postValue(false)
    }

    /**
     * This function checks if a PIN is valid (has exactly 4 characters)
     */
    fun isPinValid(pin: String): Boolean {
        var isValid = false

        // Only the length is checked, so any four characters pass, digits or not.
        if(pin.length == 4) {
            isValid = true
        }

        return isValid
    }

    suspend fun sendCode(code: String) {
        /* Get phone number */
        val phoneNumber = onboardingRepository.getSessionToken()

        if (phoneNumber.isNullOrEmpty())
            return

        /* Send request to verify */
        val response: EmptyResponse = tfaRepository.verifyPhoneCode(phoneNumber = phoneNumber, otpValue = code)
        if (response.success) {
            _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
            preferences.putString("OTP_PHONE_NUMBER", phoneNumber)
        } else {
            if (response.error?.faultDetails?.get(0)?.key == ErrorCode.TFABlocked.key) {
                refreshExpiry(activationFlow)
                _forcedBlockEvents.postValue(response.error!!.faultDetails[0].faultParameters?.get(0)?.let { Event(it.value) })
            } else {
                // Any failure other than a TFA block only signals codeSent, so the user can retry
                // the code.
                _codeSent.postValue(Event(true))
            }
        }
    }

    suspend fun setCardEpin(pin: String) {
        // This requires an earlier successful checkCardPan. Without one it returns without posting
        // any event.
        if (cardPan == null) {
            return
        }

        val response = cardRepository.bradeLor(cardPan!!, pin)
        if (response.success) {
            _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
        } else {
            response.error?.faultDetails?.get(0)?.let {
                _cardEpinError.postValue(Event(it.key))
            }
        }
    }

    fun goToLoginOnFailure() {
        launchActionDialog(durationInSec = maxAttempts) {
            goToLogin()
        }
    }

    suspend fun checkCardPan(pan: String) {
        val response = cardRepository.checkCardPanForPin(pan)
        if (response.success) {
            cardPan = pan
            _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
        } else {
            response.error?.let {
                // The PAN is cleared on any failure, so setCardEpin does nothing until a check
                // succeeds again.
                cardPan = null
                val faultDetail =  it.faultDetails[0]
                // Only this fault key refreshes the CHECK_CARD_PAN_FOR_EPIN expiry. Every fault is
                // still forwarded to the UI.
                if (faultDetail.key == "F069") {
                    refreshExpiry(OtpOperationCode.CHECK_CARD_PAN_FOR_EPIN)
                }

                _faultDetailsEvents.postValue(Event(faultDetail))
            }
        }
    }

    suspend fun confirmEmail() {
        /* Retrieve email */
        if (!::email.isInitialized) return

        /* Call to backend to send email confirmation */
        val response : EmptyResponse = userRepository.confirmEmail(email)
        if (response.success) {
            /* Move to the next step of the wizard */
            _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))

            /* Save email to preferences */
            preferences.putString("UNCONFIRMED_EMAIL", email)
        }
        else
            launchActionDialog(durationInSec = maxAttempts) {
                goToLogin()
            }
    }

    suspend fun enrollMasterCard(question: String, answer: String, isRegistered: Boolean) {
        /* Call to backend to enroll mastercard */
        val response : EmptyResponse = mastercardRepository.updateSecretQuestion(questionId = question, questionAnswer = answer, save = isRegistered)

        if (response.success) {
            // Koin's inject is lazy, so the handler is resolved here, on first use.
            val dispatcher: PushHandler by inject()
            // Navigation waits for the push handler callback, not just the enrollment response.
            dispatcher.callWithService { success, _ ->
                if (success) {
                    _navigationEvents.postValue(Event(LoginStep.NEXTSTEP))
                } else {
                    launchActionDialog(durationInSec = maxAttempts) {
                        goToLogin()
                    }
                }
            }
        } else {
            // A failed enrollment posts enrollmentDone instead of showing the retry dialog.
            _enrollmentDone.postValue(Event(true))
        }
    }

    fun forceBlock(code: OtpOperationCode) {
        // The expiry is refreshed first, so isForcedBlockActive reflects the block once the event
        // is handled.
        refreshExpiry(code)
        _forcedBlockEvents.postValue(Event("FORCEDBLOCK"))
    }
}
