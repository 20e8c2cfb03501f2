/*
 * Runs the one-time-code step of onboarding: the user types a code, the submit button is enabled
 * only while the input passes its own validation, and each submission is sent through the
 * activity-scoped view model. Three observers react to the results: a new SMS token, a rejected
 * code and a forced block. When the parent is out of requests or the tries reach zero, the view
 * model is asked to block, and the block event opens a countdown dialog that logs out. State such
 * as numberOfTries, numberOfRequests and the timer comes from TfaBaseFragment and is shared by all
 * these handlers.
 */
package app.drabetor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentOnboarding2faBinding
import app.dialogs.AlertDialogs
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.maskAccountNumber
import app.mobile.api.OtpOperationCode
import app.net.LogoutHelper
import app.tfa.TfaBaseFragment
import app.viewmodel.Event
import app.viewmodel.OnboardingMainViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import onboarding.phone.OnboardingPhoneFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class Onboarding2FAFragment : TfaBaseFragment() {

    override lateinit var information: TextView
    override lateinit var error: TextView
    private lateinit var binding: FragmentOnboarding2faBinding
    override lateinit var requestType: OtpOperationCode
    /**
     * Scoped to the hosting activity, so this fragment reads and writes the same onboarding state
     * as the other fragments of that activity.
     */
    private val viewModel: OnboardingMainViewModel by activityViewModel()

    /**
     * Event handler for submit button click
     * submits the entered otp code
     */
    private val onSubmitClickListener = View.OnClickListener { view ->
        onSubmitClicked(view)
    }

    /**
     * Event handler for back button click
     */
    private val onBackClickListener = View.OnClickListener { view ->
        onBackClicked(view)
    }

    /**
     * Disables submit button as long as there is no valid text input
     * i.e invalid code input
     */
    private fun disableSubmitButton() {
        binding.tfaSubmit.setBackgroundResource(R.drawable.disabled_button)
        binding.tfaSubmit.isEnabled = false
    }

    /**
     * Enables submit button as long as there is valid text input
     * i.e valid otp input
     */
    private fun enableSubmitButton() {
        // When the tries are used up (negative count), valid input no longer re-enables the
        // button.
        if (numberOfTries >=  0) {
            binding.tfaSubmit.setBackgroundResource(R.drawable.enabled_button)
            binding.tfaSubmit.isEnabled = true
            hideKeyboardFromFragment(this)
        }
    }

    /**
     * This function calls submitOtpCode method in viewModel.
     */
    private fun onSubmitClicked(view: View) {
        lifecycleScope.launch {
            // The check and the decrement happen only after a submit. With numberOfTries at 2,
            // submissions go out at 2, 1 and 0, and the count then reaches -1, which blocks both
            // this path and enableSubmitButton.
            if (numberOfTries >=0) {
                val code = binding.tfaCodeInput.getCode()
                viewModel.sendCode(code)
                numberOfTries--
            }
        }
    }

    /**
     * Shows the logout dialog; its callback logs out and opens the login screen
     */
    override fun sendOtp(action: (() -> Unit)?) {
        // isAdded is checked again inside the callback because the dialog can finish after the
        // fragment has left its activity.
        if (isAdded) {
            AlertDialogs.showOperationCountdownDialog(fragmentContext, requestType
            ) {
                LogoutHelper.logout()
                if (isAdded) {
                    startActivity(Intent(fragmentContext, LoginActivity::class.java))
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Requests OTP code.
     */
    private fun requestSmsCode() {
        lifecycleScope.launch {
            viewModel.requestSMSToken()
        }
    }

    private fun bindListeners() {
        binding.root.setOnClickListener {
            onRootClicked(it)
        }
        binding.tfaCodeInput.setNegativeAction {
            // disable submit button if otp code input fails Input validation
            disableSubmitButton()
        }

        binding.tfaCodeInput.setPositiveAction {
            // enable submit button if otp code input passes Input validation
            enableSubmitButton()
        }
        binding.tfaSubmit.setOnClickListener(onSubmitClickListener)


        binding.tfaOptional.setOnClickListener(onBackClickListener)

        viewModel.smsTokenSent.observe(viewLifecycleOwner) {
            onAttemptsChanged(it)
        }
        viewModel.codeSent.observe(viewLifecycleOwner) {
            onStatusChanged(it)
        }
        viewModel.forcedBlockEvents.observe(viewLifecycleOwner) {
            onForcedBlock(it)
        }
    }

    private fun onRootClicked(view: View) {
        hideKeyboardFromFragment(this)
        binding.root.requestFocus()
    }

    private fun onAttemptsChanged(event: Event<Any>) {
        // Stops when the event has no unhandled content.
        event.getContentIfNotHandled() ?: return
        // With more than one request left, a countdown runs and then a new SMS is requested.
        // Otherwise only the last-try notice is shown.
        if (numberOfRequests > 1) {
            startCountdown {
                requestSmsCode()
            }
        } else {
            information.text = buildOneTryLeftMessage()
        }
    }

    private fun onStatusChanged(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            showErrorMessage()
            binding.tfaCodeInput.clear()
            // The first matching case wins. A running timer shows the remaining time; exactly one
            // request left shows the one-try notice; otherwise a link is shown that requests a new
            // SMS.
            information.text = when {
                timerRunning -> formatTimerText(remainingMillis)
                numberOfRequests == 1 -> buildOneTryLeftMessage()
                !timerRunning -> setTryAgainLink(information){
                    requestSmsCode()
                }
                else -> ""
            }
            // The count was already decremented in onSubmitClicked, so zero here means the
            // rejected code was the last allowed one.
            if (numberOfTries == 0) {
                viewModel.forceBlock(requestType)
            }
        }
    }

    private fun onForcedBlock(event: Event<String>) {
        event.getContentIfNotHandled()?.let {
             sendOtp {
                 // Only the content "FORCEDBLOCK" asks the view model to navigate to login.
                 if (it == "FORCEDBLOCK") {
                     viewModel.navigateToLogin()
                 }
             }
        }
    }

    /**
     * Suspends because loadPhoneNumber does. A null number leaves the field without text, and a
     * loaded one is masked with 'X'.
     */
    private suspend fun setUI(){
        binding.tfaPhoneNumber.text = viewModel.loadPhoneNumber()
            ?.let { maskAccountNumber(it,'X') }
        binding.tfaTitle.text = getString(R.string.tfa_title)
        binding.tfaSubmit.text = getString(R.string.advance)
        binding.tfaOptional.text = getString(R.string.tfa_onboarding_optional)
        binding.tfaOptional.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboarding2faBinding.inflate(inflater, container, false)
        // The observers deliver only once the view lifecycle is started, so the lateinit fields
        // set below are assigned before any handler reads them.
        bindListeners()
        lifecycleScope.launch {
            setUI()
        }
        requestType = viewModel.activationFlow
        information = binding.tFAInformation
        error = binding.tfaError
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as OnboardingPhoneFragment).hideLogo()
    }

    private fun onBackClicked(view: View) {
        (parentFragment as OnboardingPhoneFragment).popBackStack()
    }
}
