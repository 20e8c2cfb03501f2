/*
 * Shows the desired amount from the view model shared with the host activity and lets the user
 * confirm it. setListeners, run from onCreateView, registers observers that set the amount label,
 * the button text and the visibility of the mobile number rows. Confirming either requests an SMS
 * token and moves the host activity to its two-factor step, or submits the amount directly. Once
 * submitting turns true, a success dialog sets the activity's result and closes it.
 */
package app.drabetor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentDrabeTorBubbleAmountBinding
import app.dialogs.DialogUtils
import app.dialogs.UpdateResult
import app.dialogs.formatCurrencyWhole
import app.dialogs.maskAccountNumber
import app.viewmodel.DrabeTorViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DrabeTorBubbleAmountFragment : BaseFragment() {
    private lateinit var binding: FragmentDrabeTorBubbleAmountBinding
    /**
     * activityViewModel gives this fragment the host activity's instance, so state set there or in
     * sibling fragments shows up here.
     */
    private val viewModel: DrabeTorViewModel by activityViewModel()

    private fun setListeners() {
        binding.confirmButton.setOnClickListener(::onConfirmClick)
        viewModel.getAmount().observe(viewLifecycleOwner, ::onAmountChanged)
        viewModel.getSubmitting().observe(viewLifecycleOwner, ::onSuccessChanged)
        viewModel.getOtpRequired().observe(viewLifecycleOwner, ::updateSmsState)
        // This is read once at setup and is not observed, so later changes to the stored value do
        // not update the label.
        binding.mobileNumberValue.text = viewModel.getStoredValue().maskAccountNumber('X')
    }

    private fun onConfirmClick(view: View) {
        lifecycleScope.launch {
            // Only an explicit "not required" skips the SMS step
            if (viewModel.getOtpRequired().value != false) {
                val smsRequested = viewModel.requestSMSToken()
                // If the request returns false, the screen stays as it is.
                if (smsRequested) {
                    (fragmentContext as DrabeTorDesiredAmountActivity).showTwoFactorFragment(startTimer = true)
                }
            } else {
                viewModel.submitAmount()
            }
        }
    }

    private fun onAmountChanged(amount: Double?) {
        // A null amount shows as 0, and toInt truncates, so 149.99 is displayed as 149.
        binding.drabeTorBubbleAmountValue.text = (amount ?: 0.0).toInt().formatCurrencyWhole()
    }

    private fun onSuccessChanged(success: Boolean) {
        // A false value leaves the screen unchanged; only true opens the dialog.
        if (!success) return

        DialogUtils.showDialogWithClose(
            fragmentContext,
            R.drawable.ic_success,
            getString(R.string.cash_click_desired_amount_success),
            "",
            getString(R.string.okay)
        ) {
            (activity as DrabeTorDesiredAmountActivity).setResultReason(UpdateResult.SUCCESS)
            activity?.finish()
        }
    }

    private fun updateSmsState(smsRequired: Boolean) {
        if (smsRequired) {
            binding.confirmButton.text = getString(R.string.request_sms_tan)
            binding.mobileNumberValue.visibility = View.VISIBLE
            binding.mobileNumberTitle.visibility = View.VISIBLE
        } else {
            binding.confirmButton.text = getString(R.string.cash_click_button_no_sms)
            binding.mobileNumberValue.visibility = View.GONE
            binding.mobileNumberTitle.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setListeners, which writes to it and ties its observers to
        // viewLifecycleOwner.
        binding = FragmentDrabeTorBubbleAmountBinding.inflate(inflater, container, false)
        setListeners()
        return binding.root
    }
}
