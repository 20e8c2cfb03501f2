/*
 * Runs a two-phase card PIN screen. A three-second countdown first hides the PIN inputs and shows
 * the remaining seconds on the submit button, then enables the button. The first tap reveals the
 * new-PIN and confirmation fields and disables the button again; from then on the view model's
 * pinsMatch value decides whether it is enabled. Both text watchers keep pin and confirmPin
 * current and pass the pair to the view model, and a second tap sends the new PIN through
 * setCardEpin; failures return through cardEpinError.
 */
package onboarding.card

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentOnboardingCardPinBinding
import app.dialogs.AlertDialogs
import app.dialogs.animateHide
import app.dialogs.animateShow
import app.dialogs.hideKeyboardFromFragment
import app.viewmodel.OnboardingMainViewModel
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingCardPinFragment : BaseFragment(){
    lateinit var binding: FragmentOnboardingCardPinBinding

    private val viewModel: OnboardingMainViewModel by activityViewModel()

    /**
     * Latest text of each input, written only by the watchers. Each watcher reads the other field,
     * so both values reach validatePinPair together.
     */
    var pin = ""
    var confirmPin = ""

    /**
     * Kept so a running countdown can be cancelled when it restarts and in onDestroyView.
     */
    private var resendTimer: CountDownTimer? = null

    private val newPinWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            pin = sequence.toString()
            viewModel.validatePinPair(pin, confirmPin)
            // The new-PIN error stays visible for as long as isPinValid rejects the current text.
            binding.onboardingPinError.visibility = if (!viewModel.isPinValid(pin)) View.VISIBLE else View.GONE
        }
        override fun afterTextChanged(editable: Editable?) {}
    }

    private val confirmPinWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            confirmPin = sequence.toString()
            viewModel.validatePinPair(pin, confirmPin)
            // Hidden while the PIN is invalid or the confirmation so far is a prefix of it. With
            // pin "1234", confirm "12" hides it and "13" shows it; an empty confirmation always
            // hides it, because every string starts with "".
            binding.onboardingPinConfirmError.visibility = if(!viewModel.isPinValid(pin) || pin.startsWith(confirmPin)) View.GONE else View.VISIBLE
        }
        override fun afterTextChanged(editable: Editable?) {}
    }

    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        onPinFocusChanged(view, hasFocus)
    }

    private fun updateSubmitButton(canSubmit: Boolean) {
        binding.onboardingSubmitButton.isEnabled = canSubmit
        binding.onboardingSubmitButton.setBackgroundResource(
            if (canSubmit) R.drawable.enabled_button else R.drawable.disabled_button
        )
    }

    /**
     * Tapping the background moves focus to the root, taking it from either PIN field so
     * onPinFocusChanged runs its blur branch.
     */
    private fun requestRootFocus(v: View) {
        binding.root.requestFocus()
    }

    /**
     * Both PIN fields share this handler: gaining focus hides the logo, and losing it hides the
     * keyboard and shows the logo with the change-PIN image.
     */
    private fun onPinFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.onboardingEpinLogo.animateHide()
        } else {
            hideKeyboardFromFragment(this)
            binding.onboardingEpinLogo.animateShow()
            binding.onboardingEpinLogo.setImageResource(R.drawable.ic_onboarding_change_epin)
        }
    }

    private fun setupListeners() {
        binding.onboardingPinInput1.addTextChangedListener(newPinWatcher)
        binding.onboardingPinConfirmInput.addTextChangedListener(confirmPinWatcher)

        binding.onboardingPinInput1.onFocusChangeListener = focusListener
        binding.onboardingPinConfirmInput.onFocusChangeListener = focusListener

        viewModel.pinsMatch.observe(viewLifecycleOwner) { canSubmit ->
            updateSubmitButton(canSubmit)
        }

        viewModel.cardEpinError.observe(viewLifecycleOwner) { errorCode ->
            val code = errorCode.getContentIfNotHandled() ?: return@observe
            // F040 gets the trivial-PIN dialog; every other code goes to the generic error.
            if(code == "F040"){
                AlertDialogs.showBasicDialog(
                    requireContext(),
                    R.drawable.ic_card_pin_invalid,
                    getString(R.string.onboarding_change_pin_trivial_pin_title),
                    getString(R.string.onboarding_change_pin_trivial_pin_body),
                    getString(R.string.onboarding_change_pin_trivial_pin_button)
                )
            }else{
                viewModel.launchGenericError {}
            }
        }

        binding.onboardingSubmitButton.setOnClickListener { v ->
            if (binding.inputsLinearLayout.visibility == View.GONE) {
                binding.inputsLinearLayout.visibility = View.VISIBLE
                binding.onboardingSubmitButton.text = getString(R.string.onboarding_change_pin_submit_button)
                updateSubmitButton(false)
            } else {
                lifecycleScope.launch {
                    // Only the first field's text is sent; the confirmation only gates the button.
                    viewModel.setCardEpin(binding.onboardingPinInput1.text.toString())
                }
            }
        }
    }

    private fun startResendCountdown() {
        binding.inputsLinearLayout.visibility = View.GONE
        // Mutable counter shared with the timer callbacks, starting at 3 to match the 3000 ms
        // duration.
        val timeSeconds = Ref.IntRef()
        timeSeconds.element = 3
        binding.onboardingSubmitButton.text = "${context?.getString(R.string.onboarding_change_pin_wait_button)} (${timeSeconds.element})"
        // Cancels any earlier countdown so two timers never write to the button at once.
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeSeconds.element--
                binding.onboardingSubmitButton.text = "${context?.getString(R.string.onboarding_change_pin_wait_button)} (${timeSeconds.element})"
            }

            override fun onFinish() {
                // Drops the seconds suffix and enables the button, which starts the first-tap
                // phase.
                binding.onboardingSubmitButton.text = context?.getString(R.string.onboarding_change_pin_wait_button)
                updateSubmitButton(true)
            }
        }.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingCardPinBinding.inflate(inflater, container, false)
        binding.onboardingPinStep.text = viewModel.getCurrentStepLabel()
        binding.root.setOnClickListener { v -> requestRootFocus(v) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The countdown runs first, so the inputs are already hidden when the click listener
        // starts checking their visibility.
        startResendCountdown()
        setupListeners()
    }

    override fun onDestroyView() {
        // Cancels the timer so no tick or finish callback writes to the binding of a destroyed
        // view.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroyView()
    }
}
