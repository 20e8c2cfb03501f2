/*
 * Runs the one-time-code confirmation step for an operation picked by an OtpOperationCode. The
 * user types a code, or one arrives as an SmsTanResult event, and the hosting screen's save button
 * submits it through the view model. The fragment then reacts to the view model's error,
 * forced-block, success and SMS-sent events. A try counter, a request counter and a countdown
 * timer, all read here without being declared, link these flows: each submit uses up a try, each
 * error rewrites the information text, and reaching zero tries forces a block. onCreateView must
 * inflate the binding before onResume binds the observers.
 */
package app.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentOnboarding2faBinding
import app.config.ErrorCode
import app.dialogs.AlertDialogs
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.maskAccountNumber
import app.mobile.api.OtpOperationCode
import app.styleable.SmsTanResult
import app.viewmodel.BaseTFAViewModel
import app.viewmodel.BooleanValue
import app.viewmodel.Credentials
import app.viewmodel.UserQuestion
import com.soldara.cfg.hbk.mobile.SMSBroadcastReceiver
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The save button comes from the host, so this fragment styles and wires a view it does not
 * inflate. showResultDialog casts requestInfo according to type, so the two must match.
 */
class TFAFragment(
        private val save: TextView,
        val type: OtpOperationCode,
        val requestInfo: Credentials,
        val viewModel: BaseTFAViewModel) : TfaBaseFragment() {
    /**
     * Assigned in onCreateView. Using it earlier throws, because it is lateinit.
     */
    private lateinit var view: FragmentOnboarding2faBinding

    override val requestType: OtpOperationCode
        get() = type

    /**
     * Both are filled from the binding in onCreateView and are overridden for use by the base
     * fragment.
     */
    override lateinit var information: TextView
    override lateinit var error: TextView

    /**
     * The try is counted before sending, so an error that follows already sees the lower count.
     * With one try left, the tap brings it to 0 and the next error calls forceBlock. The coroutine
     * runs in lifecycleScope and ends with the fragment.
     */
    private val clickListener = View.OnClickListener {
        lifecycleScope.launch {
            numberOfTries-=1
            val authorizationCode = view.tfaCodeInput.getCode()
            viewModel.sendCode(authorizationCode, requestInfo, type)
        }
    }

    private fun disableSaveButton() {
        save.setTextAppearance(R.style.TextBodyWhiteRight2_Disable)
        save.isEnabled = false
    }

    /**
     * Besides restyling and enabling the button, it also hides the keyboard once the input reports
     * its positive action.
     */
    private fun enableSaveButton() {
        save.setTextAppearance(R.style.TextBodyWhiteRight2)
        save.isEnabled = true
        hideKeyboardFromFragment(this)
    }

    /**
     * The defaults are a success icon, a shown dialog and an empty title and message. Types not
     * listed fall into else and show the dialog with empty texts.
     */
    private fun showResultDialog() {
        var icon = R.drawable.ic_success
        var showAlertDialog = true
        var title = ""
        var message=""
        when (type){
            OtpOperationCode.CASH_CLICK_SETTINGS ->{
                // Throws ClassCastException if requestInfo is not a BooleanValue. true selects the
                // activation texts and false the deactivation texts.
                if ((requestInfo as BooleanValue).getValue()){
                    title = getString(R.string.settings_cash_click_whitelist_success_title)
                    message = getString(R.string.settings_cash_click_whitelist_success_message)
                } else {
                    title = getString(R.string.settings_cash_click_whitelist_deactivate_success_title)
                    message = getString(R.string.settings_cash_click_whitelist_deactivate_success_message)
                }
            }
            OtpOperationCode.CARD_PIN_CHANGE -> {
                icon = R.drawable.ic_card_pin_success
                title = getString(R.string.change_car_pin_success_title)
                message = getString(R.string.change_car_pin_success_message)
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> {
                title = getString(R.string.change_email_title)
                message = getString(R.string.change_email_message)
            }
            OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE -> {
                title = getString(R.string.change_reference_account_number_title)
                message = getString(R.string.change_reference_account_number_message)
            }
            OtpOperationCode.PASSWORD_CHANGE ->{
                title = getString(R.string.change_data_success_title)
                message = getString(R.string.change_password_message)
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS -> {
                title = getString(R.string.change_data_success_title)
                message = getString(R.string.change_address_message)
            }
            OtpOperationCode.FINGERPRINT_SETTINGS ->{
                // No dialog appears. The result goes straight to the view model along with
                // requestInfo.
                showAlertDialog = false
            }
            OtpOperationCode.MASTERCARD_IDC -> {
                // The same cast rule applies. isUpdate chooses between the update texts and the
                // activation texts.
                val userQuestionsRequest = requestInfo as UserQuestion
                if (userQuestionsRequest.isUpdate()) {
                    title = getString(R.string.mastercard_success_update_title)
                    message = getString(R.string.mastercard_success_update_message)
                } else {
                    title = getString(R.string.mastercard_success_activate_title)
                    message = getString(R.string.mastercard_success_activate_message)
                }
            }
            else -> {}
        }
        if (showAlertDialog) {
            // Tapping the dialog button reports success with the type only, unlike the no-dialog
            // branch.
            AlertDialogs.showSimpleDialog(
                context = fragmentContext,
                imageSrc = icon,
                title = title,
                message = message,
                buttonText = getString(R.string.okay),
                action = {
                    viewModel.successDialogClicked(type)
                }
            )
        } else {
            viewModel.successDialogClicked(type, requestInfo)
        }
    }

    private fun bindObservers() {
        // Tapping the background hides the keyboard and moves focus to the root, taking it off the
        // code input.
        view.root.setOnClickListener {
            hideKeyboardFromFragment(this)
            view.root.requestFocus()

        }
        view.tfaCodeInput.setNegativeAction {
            disableSaveButton()
        }
        view.tfaCodeInput.setPositiveAction {
            enableSaveButton()
        }
        save.setOnClickListener (clickListener)
        // Only content not yet handled is acted on, so an event re-delivered to a new observer is
        // skipped.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            val errorResponse = it.getContentIfNotHandled()
            errorResponse?.let {
                when {
                    // This error shows its own dialog and skips the try handling and the block
                    // check.
                    it.contains(ErrorCode.MastercardEnrolmentF050)-> {
                        showMastercardErrorDialog()
                    }
                    else -> {
                        showErrorMessage()
                        view.tfaCodeInput.clear()
                        // A running timer shows the remaining time. If it is not running and one
                        // request remains, the one-try message is shown. Otherwise the text
                        // becomes a try-again link that asks for a new SMS.
                        information.text = when {
                            timerRunning -> formatTimerText(remainingMillis)
                            numberOfRequests == 1 -> buildOneTryLeftMessage()
                            !timerRunning -> setTryAgainLink(information) {requestSmsCode()}
                            else -> ""
                        }
                        // No tries left: block the operation
                        if (numberOfTries==0) {
                            viewModel.forceBlock(type)
                        }
                    }
                }
            }
        }
        viewModel.forcedBlockMessage.observe(viewLifecycleOwner) {
            val message = it.getContentIfNotHandled()
            message?.let {
                // The OTP is sent first. Its callback shows the success dialog only when the
                // message equals "FORCEDBLOCK".
                sendOtp {
                    if (message == "FORCEDBLOCK") {
                        viewModel.showSuccessDialog()
                    }
                }
            }
        }
        viewModel.successStatus.observe(viewLifecycleOwner) {
            val success = it.getContentIfNotHandled()
            success?.let {
                // Stops the countdown so it does not keep updating the information text behind the
                // result dialog.
                timer.cancel()
                showResultDialog()
            }
        }
        // Only trigger the SMS when no send result is present yet
        if (viewModel.smsCodeSent.value?.peekContent() == null) {
            viewModel.signalSmsSent()
        }
        viewModel.smsCodeSent.observe(viewLifecycleOwner) {
            val smsCodeSent = it.getContentIfNotHandled()
            smsCodeSent?.let {
                // For example, two remaining requests start a countdown that asks for a new SMS
                // when it runs out. One remaining request shows the one-try message with no
                // countdown.
                if (numberOfRequests > 1) {
                    startCountdown {
                        requestSmsCode()
                    }
                } else {
                    information.text = buildOneTryLeftMessage()
                }
            }
        }
    }

    /**
     * requestType returns type, so the new SMS is for the same operation.
     */
    private fun requestSmsCode() {
            lifecycleScope.launch {
              viewModel.requestSMSToken(requestType)
            }
    }

    private fun setupViews() {
        // Shows the stored value with its digits masked by 'X'.
        view.tfaPhoneNumber.text = maskAccountNumber(viewModel.getStoredValue(), 'X')
        view.referenceInfo.visibility = View.GONE
        view.tfaTitle.text = getString(R.string.tfa_title)
        save.visibility = View.VISIBLE
        // Only the disabled styling is applied here. The code input's positive action later
        // restyles and enables the button.
        save.setTextAppearance(R.style.TextBodyWhiteRight2_Disable)
        save.text = getString(R.string.advance)
    }

    private fun showMastercardErrorDialog() {
        AlertDialogs.showSimpleDialog(
            context = fragmentContext,
            imageSrc = R.drawable.ic_mastercard_dialog,
            title = getString(R.string.mastercard_error_popup_title),
            message = getString(R.string.mastercard_error_popup_desc),
            buttonText = getString(R.string.okay),
            action = {
                viewModel.successDialogClicked(type)
            }
        )
    }
   override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = FragmentOnboarding2faBinding.inflate(inflater, container, false)
        setupViews()
        information = view.tFAInformation
        error = view.tfaError
        // Starts SMS retrieval before the view is returned. The code is filled in later by
        // onSmsTanReceived.
        SMSBroadcastReceiver.startSmsRetriever(requireContext())
        return view.root
    }


    override fun onResume() {
        super.onResume()
        // Drops earlier observers before bindObservers adds new ones, so each resume leaves one
        // observer per event and one countdown per send result.
        viewModel.errorEvent.removeObservers(viewLifecycleOwner)
        viewModel.forcedBlockMessage.removeObservers(viewLifecycleOwner)
        viewModel.successStatus.removeObservers(viewLifecycleOwner)
        viewModel.smsCodeSent.removeObservers(viewLifecycleOwner)
        bindObservers()
    }

    /**
     * MAIN thread mode runs the handler on the main thread, where it is allowed to change the code
     * input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsTanReceived(sms: SmsTanResult) {
        hideKeyboardFromFragment(this)
        view.tfaCodeInput.setCode(sms.message)
    }


    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so SMS events reach the fragment only while it is started.
        EventBus.getDefault().unregister(this)
    }

}
