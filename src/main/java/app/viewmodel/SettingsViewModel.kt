/*
 * Backs the settings screen: it builds the menu rows from several service calls, turns row taps
 * and toggles into service calls or navigation events, and runs the password-change form.
 * makeSettings awaits the OTP status, notification settings, SMS flag, bank email status and
 * DrabeTor eligibility one after another, then posts a single list of rows to settingsItems. Row
 * actions either post to LiveData the screen observes or launch service calls in GlobalScope, and
 * those calls bracket themselves with loading and success states on operationState. The password
 * form keeps its rule flags in LiveData plus two plain fields. validatePassword and
 * checkPasswordsMatch set them, updateSubmitState combines them, and resetPasswordState returns
 * them all to false.
 */
package app.viewmodel

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.PushHandler
import app.config.BiometricType
import app.config.EnvironmentConfig
import app.config.ErrorCode
import app.config.LoadingState
import app.dialogs.DialogUtils
import app.dialogs.containsDigit
import app.dialogs.containsInvalidChars
import app.dialogs.containsSpecialChar
import app.dialogs.containsWordCharacter
import app.dialogs.hasRepeatedChars
import app.dialogs.isValidLength
import app.dialogs.isValidPassword
import app.mobile.api.BankStatusService
import app.mobile.api.DrabeTorService
import app.mobile.api.NotificationService
import app.mobile.api.OtpOperationCode
import app.mobile.api.WizardService
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmailStatus
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardIDCStatus
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications.GetNotificationsContent
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Each private MutableLiveData below is exposed through a read-only getter, and most values are
 * wrapped in Event before posting. Posting uses postValue, so coroutines on background threads can
 * write while observers receive the value on the main thread.
 */
class SettingsViewModel(private val settingsRepo: NotificationService, private val onboardingRepo: WizardService, private val bankRepository: BankStatusService, private val drabeTorRepository: DrabeTorService) :
    BaseTFAViewModel() {

    /**
     * Assigned only when the link inside emailErrorSpan is clicked. sendEmail dismisses it, so
     * calling sendEmail before such a click throws UninitializedPropertyAccessException.
     */
    private lateinit var emailDialog: AlertDialog

    private val settingsItems = MutableLiveData<Event<ArrayList<MenuItem>>>()
    val getSettingsItems: LiveData<Event<ArrayList<MenuItem>>>
        get() = settingsItems

    /**
     * Receives the OtpOperationCode of whichever action row in makeSettings was tapped. The screen
     * navigates based on it.
     */
    private val navigationTarget = MutableLiveData<Event<OtpOperationCode>>()
    val getNavigationTarget: LiveData<Event<OtpOperationCode>>
        get() = navigationTarget

    /**
     * Posted without an Event wrapper, unlike most other outputs here.
     */
    private val secretQuestions = MutableLiveData<ArrayList<String>>()
    val getSecretQuestions: LiveData<ArrayList<String>>
        get() = secretQuestions

    private val masterCardEnrolled = MutableLiveData<Event<Boolean>>()
    val getMasterCardEnrolled: LiveData<Event<Boolean>>
        get() = masterCardEnrolled

    private val emailSent = MutableLiveData<Event<Boolean>>()
    val getEmailSent: LiveData<Event<Boolean>>
        get() = emailSent


    private val mastercardStatus = MutableLiveData<Event<MastercardIDCStatus>>()
    val mastercardStatusLive: LiveData<Event<MastercardIDCStatus>>
        get() = mastercardStatus

    /**
     * A local of the same name in makeSettings shadows this field, which is why the DrabeTor
     * toggle reaches it through this@SettingsViewModel.
     */
    private val drabeTorWhitelistEnabled = MutableLiveData<Event<Boolean>>()
    val getDrabeTorWhitelistEnabled: LiveData<Event<Boolean>>
        get() = drabeTorWhitelistEnabled

    private val biometricEnabled = MutableLiveData<Event<Boolean>>()
    val getBiometricEnabled: LiveData<Event<Boolean>>
        get() = biometricEnabled

    /**
     * Starting at false keeps .value non-null, which the !! reads in updateSubmitState depend on.
     */
    private val pwdHasDigit = MutableLiveData(false)
    private val pwdHasUpper = MutableLiveData(false)
    private val pwdHasLower = MutableLiveData(false)
    private val pwdHasSymbol = MutableLiveData(false)

     val pwdDigitRule: MutableLiveData<Boolean>
        get() = pwdHasDigit

    val pwdUpperRule: MutableLiveData<Boolean>
        get() = pwdHasUpper

    val pwdLowerRule: MutableLiveData<Boolean>
        get() = pwdHasLower

    val pwdSymbolRule: MutableLiveData<Boolean>
        get() = pwdHasSymbol

    /**
     * A plain field, so validatePassword updates it immediately rather than through a post. It
     * must be false for submit to be enabled.
     */
    private var pinPending: Boolean = false

    private val pwdNoSpaces = MutableLiveData(false)

     val pwdNoSpacesRule: MutableLiveData<Boolean>
        get() = pwdNoSpaces

    /**
     * Set to true only by newPassword on a blacklist fault. Every password edit or match check
     * sets it back to false.
     */
    private var pinBlacklisted = MutableLiveData(false)

    val getPinBlacklisted: MutableLiveData<Boolean>
        get() = pinBlacklisted

    private val submitEnabled = MutableLiveData(false)

    val getSubmitEnabled: MutableLiveData<Boolean>
        get() = submitEnabled

    private val passwordsMatch = MutableLiveData(false)

    val getPasswordsMatch: MutableLiveData<Boolean>
        get() = passwordsMatch

    /**
     * Result of isValidPassword on the latest input. It is one of the conditions updateSubmitState
     * requires.
     */
    private var passwordConfirmed: Boolean = false

    private val pinChangeSuccess = MutableLiveData<Event<Boolean>>()

    val getPinChangeSuccess: LiveData<Event<Boolean>>
        get() = pinChangeSuccess


    val isPinPending: Boolean
        get() = pinPending

    /**
     * Koin resolves the PushHandler on the first access of getSdkInfo, not when the view model is
     * constructed.
     */
    private val sdkInfoLazy = inject<PushHandler>()
    val getSdkInfo: PushHandler by sdkInfoLazy

    /**
     * Fixed text followed by the session token and SDK version read from the injected PushHandler.
     * It becomes the last row of the settings list.
     */
    fun getAppVersionText(): String {
        return "v 2.4.0 b200400002 eCI ${getSdkInfo.sessionToken} SDK ${getSdkInfo.sdkVersion}"
    }

    /**
     * Launched in GlobalScope, so a toggle callback can start the suspend call without awaiting
     * it.
     */
    fun runSMSFlagChange(state: Boolean) {
        GlobalScope.launch { setSMSFlag(state) }
    }
    /**
     * Launched in GlobalScope, so this returns before the request finishes. On success emailSent
     * fires. On failure the generic error is shown. Either way the loading state is closed
     * afterwards.
     */
    suspend fun sendEmail(email: String, dialog: AlertDialog){
        GlobalScope.launch {
            emailDialog.dismiss()
            operationState.postValue(Event(LoadingState.loading()))
            val apiResult = userRepository.sendEmailConfirmation(email)
            if (!apiResult.success) {
                launchGenericError()
            } else {
                emailSent.postValue(Event(true))
            }
            operationState.postValue(Event(LoadingState.success()))
        }
    }

    fun runNotificationChange(notificationType: NotificationSetting, state: Boolean) {
        GlobalScope.launch { setNotificationStatus(notificationType, state) }
    }

    /**
     * The match flag changes only when both fields are non-blank, so clearing a field keeps the
     * previous result. The blacklist flag is cleared on every call.
     */
    fun checkPasswordsMatch(pw1: String, pw2: String) {
        if (!pw1.isBlank() && !pw2.isBlank()) {
            passwordsMatch.postValue((pw1 == pw2))
        }
        pinBlacklisted.postValue(false)
    }

    /**
     * Success is posted even after a failed call, so the loading indicator always closes and the
     * error is reported separately.
     */
    suspend fun setNotificationStatus(notification: NotificationSetting, state: Boolean) {
        operationState.postValue(Event(LoadingState.loading()))
        val apiResult = settingsRepo.setNotificationType(notification, state)
        if (!apiResult.success) {
            launchGenericError()
        }
        operationState.postValue(Event(LoadingState.success()))
    }

    suspend fun setSMSFlag(state: Boolean) {
        operationState.postValue(Event(LoadingState.loading()))
        val apiResult = settingsRepo.setPushNotifications(state)
        if (!apiResult.success) {
            launchGenericError()
        }
        operationState.postValue(Event(LoadingState.success()))
    }

    /**
     * Falls back to false when the user data call fails or returns no response, after showing the
     * generic error.
     */
    suspend fun getSMSFlag(): Boolean {
        val apiResult = userRepository.getUserData()
        var flag = false
        if (apiResult.success && apiResult.response != null) {
            flag = apiResult.response!!.flagAlertSMS
        } else {
            launchGenericError()
        }
        return flag
    }

    /**
     * Each await runs in sequence, and the list is posted only once every call has returned, so
     * the screen never receives a partial menu.
     */
    suspend fun makeSettings(context: Context) {
        operationState.postValue(Event(LoadingState.loading()))
        val biometricHandler = BiometricAuthenticator(context)
        // The whitelist counts as enabled when the CASH_CLICK OTP status is false. A status of
        // true yields false, and a null status also yields false.
        val drabeTorWhitelistEnabled = getOtpStatus(OtpOperationCode.CASH_CLICK)?.not() ?: false
        val notif = getNotificationsStatus()
        val sms = getSMSFlag()
        val bankStatus = bankRepository.checkBankStatus()
        // A stored address takes priority. When the stored value is empty and the bank reports a
        // confirmed email, the bank's address fills it in. Any status other than CONFIRMED_EMAIL
        // marks the email section as needing confirmation.
        var email = preferences.getString("EMAILADDRESS", "")
        val emailNeedsConfirmation =
            if (bankStatus.response?.emailStatus == EmailStatus.CONFIRMED_EMAIL) {
                if (email == "") bankStatus.response!!.email?.let { email = it }
                false
            } else true
        // Receives true when no address is known even after the bank fallback, which selects the
        // other prompt text in emailErrorSpan.
        val emailErrorText = emailErrorSpan(
            email == "",
            context,
            bankStatus.response?.email ?: ""
        )
        val isDrabeTorEligible = getDrabeTorEligibily()
        val list = arrayListOf<MenuItem>()
        // Sicherheit
        list.add(TitleItem(title = R.string.settings_security))
        list.add(ActionMenuItem(title = R.string.settings_security_change_password, action = { navigationTarget.postValue(Event(OtpOperationCode.PASSWORD_CHANGE)) }))
        // Users with account type WINTERGREENP1 do not get the 3D setup row.
        if (EnvironmentConfig.currentUser?.accountType != LoginAccountType.WINTERGREENP1) {
            list.add(ActionMenuItem(title = R.string.settings_security_3D_setup, action = { navigationTarget.postValue(Event(OtpOperationCode.MASTERCARD_IDC)) }))
        }
        // Only shown when at least one offered box has a type listed in BoxType.boxTypeList(). The
        // subtitle reflects the state computed above.
        if (isDrabeTorEligible) {
            list.add(ToggleItem(
                title = R.string.settings_security_drabetor_whitelist,
                initialState = drabeTorWhitelistEnabled,
                subTitle = if (drabeTorWhitelistEnabled) R.string.settings_drabetor_toggle_enabled_subtitle else R.string.settings_drabetor_toggle_disabled_subtitle,
                action = { this@SettingsViewModel.drabeTorWhitelistEnabled.postValue(Event(it)) }
            ))
        }
        // Shown only when the device reports a biometric type. The switch starts on if credentials
        // are stored, and it is blocked while authentication is currently impossible.
        if (biometricHandler.getBiometricType() != BiometricType.NONE) {
            list.add(ToggleItem(
                title = R.string.settings_security_biometric_setup,
                initialState = biometricHandler.hasStoredCredentials(),
                blockToggle = !biometricHandler.canAuthenticate(),
                action = { biometricEnabled.postValue(Event(it)) }
            ))
        }
        // Datenschutz
        list.add(TitleItem(title = R.string.settings_data_protection))
        list.add(ActionMenuItem(title = R.string.settings_consent, action = { navigationTarget.postValue(Event(OtpOperationCode.CONSENT)) }))
        list.add(
            ActionMenuItem(
                title = R.string.settings_third_party_consent_setup,
                action = {
                    navigationTarget.postValue(Event(OtpOperationCode.THIRD_PARTY_CONSENT_NON_OTP))
                }
            )
        )
        // Benachrichtigungen Push
        list.add(TitleItem(title = R.string.settings_push_notifications))
        // Each push toggle sends its own NotificationSetting with the new state. If the
        // notifications call failed, notif is null and every toggle starts off.
        list.add(ToggleItem(
            title = R.string.important_news,
            initialState = notif?.pushOffers ?: false,
            action = {
                runNotificationChange(
                    NotificationSetting.PUSH_OFFERS,
                    it
                )
            }
        ))
        list.add(ToggleItem(
            title = R.string.messages_in_mailbox,
            initialState = notif?.pushInbox ?: false,
            action = { runNotificationChange(NotificationSetting.PUSH_INBOX, it) }
        ))
        list.add(ToggleItem(
            title = R.string.sales_notifications,
            initialState = notif?.pushTransactions ?: false,
            action = { runNotificationChange(NotificationSetting.PUSH_TRANSACTIONS, it) }
        ))
        // The last row of each group sets separator to false.
        list.add(ToggleItem(
            title = R.string.system_notifications,
            separator = false,
            initialState = notif?.pushSystem ?: false,
            action = { runNotificationChange(NotificationSetting.PUSH_SYSTEM, it) }
        ))
        // Benachrichtigungen E-Mail
        list.add(TitleItem(
            title = R.string.email_notifications,
            hasError = emailNeedsConfirmation,
            errorMessage = emailErrorText
        ))
        // The email toggles are disabled while no email address is known.
        list.add(ToggleItem(
            title = R.string.important_news,
            isDisabled = email == "",
            initialState = notif?.emailOffers ?: false,
            action = {
                runNotificationChange(
                    NotificationSetting.EMAIL_OFFERS,
                    it
                )
            }
        ))
        list.add(ToggleItem(
            title = R.string.messages_in_mailbox,
            isDisabled = email == "",
            initialState = notif?.emailInbox ?: false,
            action = { runNotificationChange(NotificationSetting.EMAIL_INBOX, it) }
        ))
        list.add(ToggleItem(
            title = R.string.sales_notifications,
            isDisabled = email == "",
            initialState = notif?.emailTransactions ?: false,
            action = { runNotificationChange(NotificationSetting.EMAIL_TRANSACTIONS, it) }
        ))
        list.add(ToggleItem(
            title = R.string.system_notifications,
            separator = false,
            isDisabled = email == "",
            initialState = notif?.emailSystem ?: false,
            action = { runNotificationChange(NotificationSetting.EMAIL_SYSTEM, it) }
        ))
        // Benachrichtigungen Handy
        list.add(TitleItem(title = R.string.sms_notifications))
        // The single SMS toggle goes through setPushNotifications rather than setNotificationType.
        list.add(ToggleItem(
            title = R.string.sales_notifications,
            separator = false,
            initialState = sms,
            action = { runSMSFlagChange(it) }
        ))
        // The version row closes the list.
        list.add(TransactionItem(title = R.string.settings_ender, transactInfo = getAppVersionText()))

        settingsItems.postValue(Event(list))
        operationState.postValue(Event(LoadingState.success()))
    }

    /**
     * Builds the prompt text with a clickable link at the end. Clicking it opens the email dialog,
     * whose confirm action calls sendEmail for the given address.
     */
    fun emailErrorSpan(state: Boolean, context: Context, email: String): SpannableString {
        // state true means no address is known and picks the unconfirmed prompt. Otherwise the
        // prompt for a new, unconfirmed address is used. The address fills the format argument in
        // both cases.
        val text1 = if (state) context.getString(R.string.settings_unconfirmed_email_prompt, email) else context.getString(R.string.settings_new_unconfirmed_email_prompt, email)
        val text2 = context.getString(R.string.settings_unconfirmed_email_link)
        val text = "$text1 $text2"
        val spannableString = SpannableString(text)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                emailDialog = DialogUtils.showEmailDialog(
                    context,
                    email,
                    context.getString(R.string.go_to_personal_data),
                    confirmAction = {
                        GlobalScope.launch { sendEmail(email, emailDialog) }
                    })
                widget.invalidate()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.black)
                ds.isUnderlineText = true
            }
        }
        spannableString.setSpan(clickableSpan, spannableString.indexOf(text2), spannableString.indexOf(text2) + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * On success the response is dereferenced with !!, so this path relies on a non-null response.
     * On failure the generic error is shown.
     */
    suspend fun getMastercardSecretQuestions() {
        val apiResult = cardRepository.getSecretQuestions()
        if (apiResult.success) {
            secretQuestions.postValue(apiResult.response!!.secretQuestionsList)
        } else {
            launchGenericError()
        }
    }

    /**
     * Unlike the other loaders, a failure posts MastercardIDCStatus.DEFAULT instead of showing an
     * error, so observers always receive a status.
     */
    suspend fun getMastercardStatus() {
        val apiResult = settingsRepo.getMastercardIdcStatus()
        if (apiResult.success && apiResult.response != null) {
            mastercardStatus.postValue(Event(apiResult.response!!.idcStatus))
        }else{
            mastercardStatus.postValue(Event(MastercardIDCStatus.DEFAULT))
        }
    }

    /**
     * isRegistered is passed through to updateSecretQuestion unchanged. Only a successful update
     * posts masterCardEnrolled.
     */
    suspend fun enrollMasterCard(question: String, answer: String, isRegistered: Boolean) {
        val apiResult = cardRepository.updateSecretQuestion(question, answer, isRegistered)
        if (apiResult.success) {
            masterCardEnrolled.postValue(Event(true))
        } else {
            launchGenericError()
        }
    }

    /**
     * Returns null after showing the generic error, and makeSettings treats null as all
     * notifications off.
     */
    suspend fun getNotificationsStatus(): GetNotificationsContent? {
        val apiResult = settingsRepo.getNotifications()
        return if (apiResult.success && apiResult.response != null) {
            apiResult.response!!
        } else {
            launchGenericError()
            null
        }
    }

    /**
     * A failed call or a missing response counts as not eligible, and no error is shown.
     */
    suspend fun getDrabeTorEligibily(): Boolean {
        val drabeTorResult = drabeTorRepository.getDrabeTorBoxInfo()

        if(drabeTorResult.success && (drabeTorResult.response != null)){
            val result = drabeTorResult.response!!
            // Keeps the offer boxes whose type key appears in BoxType.boxTypeList(). If two boxes
            // are offered and one key matches, the result has one entry and the method returns
            // true.
            val selectBoxesIntersection = result.offerBox.filter{
                ( BoxType.boxTypeList().contains(it.boxInfo.getBoxTypeData().key))
            }
            return selectBoxesIntersection.isNotEmpty()

        }else{
            return false
        }
    }

    /**
     * The LiveData rule flags are updated through postValue, while pinPending and
     * passwordConfirmed change at once. Each edit also clears the blacklist flag.
     */
    fun validatePassword(pw: String) {
        pwdHasDigit.postValue(pw.isValidLength())
        pwdHasUpper.postValue(pw.containsDigit())
        pwdHasLower.postValue(pw.containsWordCharacter())
        pwdHasSymbol.postValue(pw.hasRepeatedChars())
        pinPending = pw.containsInvalidChars()
        pwdNoSpaces.postValue(pw.containsSpecialChar())
        pinBlacklisted.postValue(false)
        passwordConfirmed = pw.isValidPassword()
    }
    /**
     * Enabled only when the first three rule flags are true, pwdHasSymbol is false, pinPending is
     * false, the passwords match and passwordConfirmed is true.
     */
    fun updateSubmitState() {
        submitEnabled.postValue((pwdHasDigit.value!!) && (pwdHasUpper.value!!) && (pwdHasLower.value!!) && !(pwdHasSymbol.value!!) && pinPending != true && (passwordsMatch.value!!) && passwordConfirmed)
    }

    /**
     * A failure shows either the blacklist message or the generic error. Success stores the new
     * password and signals pinChangeSuccess.
     */
    suspend fun newPassword(pw: String) {
        val apiResult = userRepository.changePin(pw)
        if (!apiResult.success) {
            // Only a failure whose first fault key equals ErrorCode.Blacklisted sets
            // pinBlacklisted. A missing error or any other key shows the generic error.
            if (apiResult.error == null || apiResult.error!!.faultDetails[0].key != ErrorCode.Blacklisted.key) {
                launchGenericError()
            } else {
                pinBlacklisted.postValue(true)
            }
        } else {
            // The new credentials are saved before the biometric wrapper is cleared, and the
            // success event fires last.
            preferences.saveCredentials(pw)
            preferences.clearBiometricWrapper()
            pinChangeSuccess.postValue(Event(true))
        }
    }

    /**
     * Returns every form flag and field to its initial false, so a reopened form starts with
     * submit disabled.
     */
    fun resetPasswordState() {
        pwdHasDigit.postValue(false)
        pwdHasUpper.postValue(false)
        pwdHasLower.postValue(false)
        pwdHasSymbol.postValue(false)
        pinPending = false
        pwdNoSpaces.postValue(false)
        pinBlacklisted.postValue(false)
        submitEnabled.postValue(false)
        passwordsMatch.postValue(false)
        passwordConfirmed = false
    }
}
