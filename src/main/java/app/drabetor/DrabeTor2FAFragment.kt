/*
 * Runs the SMS code step of a two-factor check for a cash operation and hands each outcome to the
 * shared view model. The user types or receives a code, and the submit button is enabled only
 * while the input reports a positive state. Submitting uses up one try and sends the code.
 * Observers on the view model's LiveData then drive the flow: a countdown after a token is sent,
 * error text after a wrong code, a forced block when no tries remain, and success dialogs that can
 * lead to whitelisting and finishing the activity. SMS codes come in through EventBus only between
 * onStart and onStop.
 */
package app.drabetor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentOnboarding2faBinding
import app.dialogs.DialogUtils
import app.dialogs.UpdateResult
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.maskAccountNumber
import app.mobile.api.OtpOperationCode
import app.styleable.SmsTanResult
import app.tfa.TfaBaseFragment
import app.viewmodel.DrabeTorViewModel
import app.widget.SafeClickListener
import com.soldara.cfg.hbk.mobile.SMSBroadcastReceiver
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DrabeTor2FAFragment : TfaBaseFragment() {

    /**
     * Inflated in onCreateView before setListeners runs, because every listener and observer reads
     * views from it.
     */
    private lateinit var binding: FragmentOnboarding2faBinding

    /**
     * Assigned in onCreateView after setListeners. The observers that use it only get values once
     * the view lifecycle is started, so by then it is set.
     */
    override lateinit var information: TextView
    override lateinit var error: TextView

    // Shared with the hosting activity
    private val viewModel: DrabeTorViewModel by activityViewModel()

    /**
     * Passed to forceBlock when the last try fails.
     */
    override val requestType: OtpOperationCode = OtpOperationCode.CASH_CLICK


    /**
     * Changes both the background and isEnabled, so the button never looks active while it is
     * disabled.
     */
    private fun disableSubmitButton() {
        binding.tfaSubmit.setBackgroundResource(R.drawable.disabled_button)
        binding.tfaSubmit.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding.tfaSubmit.setBackgroundResource(R.drawable.enabled_button)
        binding.tfaSubmit.isEnabled = true
        hideKeyboardFromFragment()
    }


    /**
     * The try count drops before the code is sent, so each click counts even if the request fails.
     * With 3 tries, the third failed code brings it to 0, and the code-failed observer then calls
     * forceBlock.
     */
    private val clickListener = SafeClickListener {
        lifecycleScope.launch {
            numberOfTries--
            val code = binding.tfaCodeInput.getCode()
            viewModel.sendCode(code)
        }
    }

    /**
     * The outcome of this request is not read here; it arrives through the getTokenSent observer
     * below.
     */
    private fun requestSmsCode() {
        lifecycleScope.launch {
            viewModel.requestSMSToken()
        }
    }

    private fun setListeners() {

        binding.root.setOnClickListener {
            hideKeyboardFromFragment()
            binding.root.requestFocus()
        }

        binding.tfaCodeInput.setNegativeAction {
            disableSubmitButton()
        }

        binding.tfaCodeInput.setPositiveAction {
            enableSubmitButton()
        }

        binding.tfaSubmit.setOnClickListener(clickListener)

        viewModel.getTokenSent().observe(viewLifecycleOwner) {
            // Returns early when the event has no content, so nothing below runs for it.
            it.getContentIfNotHandled() ?: return@observe
            // While more than one request is left, starts a countdown with requestSmsCode as its
            // action. Otherwise it only shows the last-try message.
            if (numberOfRequests > 1) {
                startCountdown { requestSmsCode() }
            } else {
                information.text = buildOneTryLeftMessage()
            }
        }

        viewModel.getCodeFailed().observe(viewLifecycleOwner) { eventWrapper ->
            eventWrapper.getContentIfNotHandled()?.let {
                showErrorMessage()
                binding.tfaCodeInput.clear()
                // Picks the hint text. A running timer shows the time left, a single remaining
                // request shows the last-try message, and anything else gives a try-again link
                // that asks for a new SMS.
                val text = when {
                    timerRunning -> {
                        formatTimerText(remainingMillis)
                    }
                    numberOfRequests == 1 -> {
                        buildOneTryLeftMessage()
                    }
                    !timerRunning -> {
                        setTryAgainWithTriesLink(information) {
                            requestSmsCode()
                        }
                    }
                    else -> ""
                }
                information.text = text
                // Checked after the text is updated, so the message shows before the block request
                // goes out.
                if (numberOfTries == 0) {
                    viewModel.forceBlock(requestType)
                }
            }
        }

        viewModel.getErrorMessage().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { errorMessage ->
                sendOtp {
                    when (errorMessage) {
                        "FORCEDBLOCK" -> {
                            (activity as DrabeTorDesiredAmountActivity).setResultReason(UpdateResult.SUCCESS)
                            activity?.finish()
                        }
                    }
                }
            }
        }

        // This is where the whitelistDrabetorWithoutOtp call below ends up. Success shows a dialog
        // that finishes with SUCCESS, and failure shows a generic error that finishes without
        // setting a result here.
        viewModel.getWhitelisted().observe(viewLifecycleOwner) { success ->
            if (success) {
                DialogUtils.showDialogWithClose(
                    context = fragmentContext,
                    imageSrc = R.drawable.ic_success,
                    title = getString(R.string.cash_click_whitelist_success_title),
                    message = getString(R.string.cash_click_whitelist_success_message),
                    buttonText = getString(R.string.okay),
                    action = {
                        (activity as DrabeTorDesiredAmountActivity).setResultReason(UpdateResult.SUCCESS)
                        activity?.finish()
                    }
                )
            } else {
                viewModel.launchGenericError(onDismissAction = { activity?.finish() })
            }
        }

        viewModel.getCodeSent().observe(viewLifecycleOwner) {
            // Cancelled first so the countdown can't ask for another SMS after the code has been
            // accepted.
            timer.cancel()
            // Chains two dialogs: closing the success dialog opens a confirm dialog. Confirming
            // whitelists without another OTP, and declining finishes with SUCCESS.
            DialogUtils.showDialogWithClose(
                context = fragmentContext,
                imageSrc = R.drawable.ic_success,
                title = getString(R.string.cash_click_success),
                message = "",
                buttonText = getString(R.string.okay),
                action = {
                    DialogUtils.showConfirmDialog(
                        context = fragmentContext,
                        imageSrc = R.drawable.ic_drabetor_whitelist,
                        title = getString(R.string.cash_click_whitelist_now_title),
                        text = null,
                        positiveText = getString(R.string.cash_click_whitelist_now_confirm_button),
                        negativeText = getString(R.string.cash_click_whitelist_now_decline_button),
                        positiveAction = {
                            lifecycleScope.launch {
                                viewModel.whitelistDrabetorWithoutOtp()
                            }
                        },
                        negativeAction = {
                            (activity as DrabeTorDesiredAmountActivity).setResultReason(UpdateResult.SUCCESS)
                            activity?.finish()
                        }
                    )
                }
            )
        }

    }

    private fun setupTexts() {
        // Shows the stored value with its digits masked by 'X'.
        binding.tfaPhoneNumber.text = maskAccountNumber(viewModel.getStoredValue(), 'X')
        binding.tfaTitle.text = getString(R.string.tfa_title)
        binding.tfaSubmit.text = getString(R.string.cash_click_button_no_sms)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOnboarding2faBinding.inflate(inflater, container, false)
        setListeners()
        setupTexts()
        information = binding.tFAInformation
        error = binding.tfaError


        // A missing argument counts as false, so the countdown starts here only when the caller
        // asks for it.
        if (arguments?.getBoolean("START_TIMER_EXTRA", false) == true) {
            startCountdown { requestSmsCode() }
        }
        // Starts listening for incoming SMS; a received code reaches onSmsTanReceived through
        // EventBus.
        SMSBroadcastReceiver.startSmsRetriever(requireContext())
        return binding.root
    }

    /**
     * Delivered on the main thread because it writes into the code input view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsTanReceived(sms: SmsTanResult) {
        hideKeyboardFromFragment()
        binding.tfaCodeInput.setCode(sms.message)
    }


    override fun onStart() {
        super.onStart()
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this@DrabeTor2FAFragment))
            EventBus.getDefault().register(this@DrabeTor2FAFragment)
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so SMS codes that arrive while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this@DrabeTor2FAFragment)
    }

    companion object {

    }
}
