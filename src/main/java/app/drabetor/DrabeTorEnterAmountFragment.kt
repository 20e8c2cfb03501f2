/*
 * Collects a whole-currency amount and reformats the field's text on every edit. It pushes each
 * parsed value to the activity-scoped DrabeTorViewModel and reacts to its submitting,
 * OTP-required, amount-valid and credit-eligibility state. The confirm button switches between
 * direct submission, an SMS-TAN request, and a credit flow that opens an external URL. The
 * `amount` and `buttonText` fields are shared between the text watcher, the observers and the
 * button helpers. Every helper reads `binding`, so they only work after onCreateView has inflated
 * it.
 */
package app.drabetor

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.binding.FragmentDrabeTorEnterAmountBinding
import app.dialogs.DialogUtils
import app.dialogs.UpdateResult
import app.dialogs.formatCurrencyWhole
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.maskAccountNumber
import app.dialogs.openExternalUrl
import app.dialogs.showKeyboardFor
import app.viewmodel.DrabeTorViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DrabeTorEnterAmountFragment : BaseFragment() {

    // ViewModel reference
    private val viewModel: DrabeTorViewModel by activityViewModel()
    /**
     * Assigned in onCreateView. Touching it earlier throws UninitializedPropertyAccessException,
     * because every listener and helper reads it.
     */
    private lateinit var binding: FragmentDrabeTorEnterAmountBinding

    // Variable to keep track of the entered amount
    private var amount = 0

    /**
     * Filled by the OTP observer so bindConfirmButton can restore the normal label after the
     * credit label replaced it. It stays empty until that observer first fires.
     */
    private var buttonText = ""

    /**
     * LengthFilter counts every character in the field, including any separators the formatter
     * inserts. Nine characters of digits at most is 999999999, which still fits in an Int.
     */
    private val maxLength = 9

    // Inflates the layout and binds event listeners on view creation
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment host attaches the returned root view
        // itself.
        binding = FragmentDrabeTorEnterAmountBinding.inflate(inflater, container, false)

        applyMaxLength()
        bindListeners()

        //Opens the numeric keyboard with the cursors before the amount input
        binding.amountInsert.requestFocus()
        binding.amountInsert.setSelection(0)
        binding.amountInsert.showKeyboardFor(fragmentContext)

        AnalyticsTracker.trackEvent("drabetor_start", null)
        return binding.root
    }

    private fun bindListeners() {
        //Root click closes the keyboard
        binding.root.setOnClickListener {
            hideKeyboardFromFragment()
            binding.root.requestFocus()
        }

        //Confirm button click triggers amount submission
        binding.confirmButton.setOnClickListener {
            onConfirmButton()
        }

        // Only a true emission opens the success dialog. Its action casts the activity to
        // DrabeTorDesiredAmountActivity, so this fragment must be hosted there. The action records
        // SUCCESS before finishing.
        viewModel.getSubmitting().observe(viewLifecycleOwner) {
            if(it) {
                DialogUtils.showDialogWithClose(
                    context = fragmentContext,
                    imageSrc = de.solbenex.onlinebanking.R.drawable.ic_success,
                    title = getString(de.solbenex.onlinebanking.R.string.cash_click_desired_amount_success),
                    message = "",
                    buttonText = getString(de.solbenex.onlinebanking.R.string.okay),
                    action = {
                        hideKeyboardFromFragment()
                        (activity as DrabeTorDesiredAmountActivity).setResultReason(
                            UpdateResult.SUCCESS
                        )
                        activity?.finish()

                    }
                )
            }
        }
        // The OTP flag decides both the button label and whether the masked phone fields show. The
        // label is also kept in `buttonText` for bindConfirmButton to reuse.
        viewModel.getOtpRequired().observe(viewLifecycleOwner) { otpRequired ->
            if(otpRequired) {
                buttonText = getString(de.solbenex.onlinebanking.R.string.request_sms_tan)
                binding.mobileNumberValue.visibility = View.VISIBLE
                binding.mobileNumberTitle.visibility = View.VISIBLE
            } else {
                buttonText = getString(de.solbenex.onlinebanking.R.string.cash_click_button_no_sms)
                binding.mobileNumberValue.visibility = View.GONE
                binding.mobileNumberTitle.visibility = View.GONE
            }
            binding.confirmButton.text = buttonText
        }
        // Set once here, so later changes to the stored value are not reflected in the view.
        binding.mobileNumberValue.text = viewModel.getStoredValue().maskAccountNumber('X')

        // For credit-eligible users, tryApplyAmount takes over the whole button state and returns
        // true. Otherwise only enabled/disabled follows the validity flag. It uses the last amount
        // the watcher parsed.
        viewModel.getAmountValid().observe(viewLifecycleOwner) { isValid ->
            if(!tryApplyAmount(amount, isValid)){
                when (isValid) {
                    true -> enableConfirmButton()
                    false -> disableConfirmButton()
                }

            }
        }
        //Listens to amount input changes
        binding.amountInsert.addTextChangedListener(amountWatcher)

        //Listens to focus changes on the amount field
        binding.amountInsert.onFocusChangeListener = focusListener
    }

    // Applies the credit validation when the user is eligible for credit
    private fun tryApplyAmount(valueInserted: Int, validAmount: Boolean): Boolean{
         // A null eligibility value, before the view model emits, falls into `else` and counts as
         // not eligible.
         return when (viewModel.getEligibleForCredit().value) {
             true -> {
                 validateAmount(valueInserted, validAmount)
                 true
             }
             else -> false
         }
    }

    /**
     * The branches are chosen by available and max amount. For example, with available 500 and max
     * 2000: 800 gets the enabled credit button, 2500 shows the error with a disabled credit
     * button, and 300 goes to the normal path. Missing box info makes available 0, so any positive
     * amount takes a credit branch.
     */
    private fun validateAmount(amount: Int, isValid: Boolean) {
        val availableAmount = viewModel.getBoxInfo().value?.availableAmount ?: 0.0
        when {
            amount.toDouble() > availableAmount && amount.toDouble() <= viewModel.getMaxAmount() -> {
                binding.drabeTorError.visibility = View.GONE
                setCreditConfirmButton()
                enableConfirmButton()
            }
            amount.toDouble() > availableAmount &&  amount.toDouble() > viewModel.getMaxAmount() -> {
                binding.drabeTorError.visibility = View.VISIBLE
                setCreditConfirmButton()
                disableConfirmButton()
            }
            else -> {
                if (isValid) {
                    binding.drabeTorError.visibility = View.GONE
                    enableConfirmButton()
                } else {
                    disableConfirmButton()
                }
                // setCreditConfirmButton replaced both the text and the click listener. Without
                // rebinding here, the button would keep calling getCredit after the amount drops
                // back within the available amount.
                bindConfirmButton()
            }
        }
    }

    /**
     * notifyHostConfirm runs before the async lookup, and notifyHostCancel runs in the callback
     * whatever the outcome. A null URL raises the generic error; any other URL is opened
     * externally.
     */
    private fun getCredit() {
        notifyHostConfirm()
        lifecycleScope.launch {
            viewModel.getColaInfo { url ->
                notifyHostCancel()
                when {
                    url == null -> viewModel.launchGenericError()
                    else -> requireContext().openExternalUrl(url)
                }
            }
        }
    }

    /**
     * Only an explicit false submits directly. Both true and a not-yet-emitted null take the
     * SMS-token path. The two-factor screen is shown only when the token request reports success.
     */
    private fun onConfirmButton() {
        lifecycleScope.launch {
            //Confirm button click triggers amount submission or otp
            if (viewModel.getOtpRequired().value == false) {
                viewModel.submitAmount()
            } else {
                if (viewModel.requestSMSToken()) {
                    (fragmentContext as DrabeTorDesiredAmountActivity).showTwoFactorFragment(startTimer = true)
                }

            }
        }
    }

    private fun bindConfirmButton() {
        binding.confirmButton.text = buttonText
        binding.confirmButton.setOnClickListener {
            onConfirmButton()
        }
    }
    private fun applyMaxLength() {
        // Filters also apply to the watcher's own setText calls, so reformatted text is capped at
        // the same length.
        binding.amountInsert.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    private fun disableConfirmButton() {
        binding.confirmButton.apply {
            isEnabled = false
            // The background is swapped along with isEnabled so the look matches the state.
            setBackgroundResource(de.solbenex.onlinebanking.R.drawable.disabled_button)
        }
    }

    private fun enableConfirmButton() {
        binding.confirmButton.apply {
            isEnabled = true
            setBackgroundResource(de.solbenex.onlinebanking.R.drawable.enabled_button)
        }
    }

    private fun setCreditConfirmButton() {
        binding.confirmButton.apply {
            text = getString(de.solbenex.onlinebanking.R.string.cash_click_insert_amount_confirm_credit)
            setOnClickListener { getCredit() }
        }
    }

    /**
     * This acts only when eligibility is known and false. With max 1000, a request of 1500 shows
     * the error, and 900 hides it. A null eligibility leaves the error's visibility unchanged.
     */
    private fun refreshInsufficientHint(requestedAmount: Int) {
        val eligible = viewModel.getEligibleForCredit().value ?: return
        if (eligible) return
        val requested = requestedAmount.toDouble()
        binding.drabeTorError.visibility =
            if (viewModel.getMaxAmount() < requested) View.VISIBLE else View.GONE
    }

    // TextWatcher for amount input field
    private val amountWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        // The text is processed in this order: strip symbols, parse, update the view model,
        // refresh the hint, then write back the formatted text. For example, typing "1.2345"
        // strips to "12345", stores 12345, and rewrites the field from its formatted form.
        override fun afterTextChanged(editable: Editable?) {
            //Remove listener to avoid recursion
            binding.amountInsert.removeTextChangedListener(this)

            //Adjust amount to make sure no non-numeric characters are parsed
            val nonNumericRegex = Regex("[$€.,\"\\s+]")
            val tempAmount = editable.toString().replace(nonNumericRegex, "")

            //Auto-format the inserted amount by adding thousands separator and currency symbol
            if (!tempAmount.isEmpty()) {
                // Every character the class matches ($, €, dot, comma, quote, whitespace, plus)
                // has already been removed, leaving the digit string.
                amount = tempAmount.trim().toInt()
                viewModel.updateAmount(amount)
                refreshInsufficientHint(amount)
                val formattedAmount =
                    amount.formatCurrencyWhole().replace(Regex("[$€\\s+]"), "")
                binding.amountInsert.setText(formattedAmount)
                // The caret moves to the end so further typing appends after the reformatted
                // digits.
                binding.amountInsert.setSelection(formattedAmount.length)
            } else {
                // An emptied field gets a single space, which the regex strips again, so no text
                // parses as an amount. The stored amount is reset to zero.
                amount = 0
                viewModel.updateAmount(amount)
                binding.amountInsert.setText(" ")
                binding.amountInsert.setSelection(0)
            }
            // Re-adding the watcher at the end is required. Without it, later edits would no
            // longer be parsed or reformatted.
            binding.amountInsert.addTextChangedListener(this)
        }
    }

    // Manages keyboard visibility when focus is lost
    private val focusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            hideKeyboardFromFragment()
        }
    }

}
