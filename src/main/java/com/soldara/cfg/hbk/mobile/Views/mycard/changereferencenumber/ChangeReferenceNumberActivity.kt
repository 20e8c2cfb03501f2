/*
 * Lets the user replace the account used for reference payments with a new IBAN, behind a consent
 * checkbox and a two-factor step. On create it binds the layout, wires listeners and observers,
 * then asks the view model to run initial checks that either prompt for email confirmation or fill
 * in the current IBAN. The text, focus and checkbox listeners each recompute the IBAN checks, and
 * submit is enabled only when consent is given, the IBAN is valid, it differs from the current one
 * and it doesn't match the unsupported pattern. Submitting swaps in a TfaHolderFragment carrying
 * the stripped IBAN and the view model, and the view model's success event restarts MainActivity
 * in a fresh task.
 */
package com.soldara.cfg.hbk.mobile.Views.mycard.changereferencenumber

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityChangeReferenceNumberBinding
import app.config.LoadingState
import app.dialogs.DialogUtils
import app.dialogs.addTextChangedCallback
import app.dialogs.disableCopyPaste
import app.dialogs.hideSoftInput
import app.dialogs.isValidIban
import app.dialogs.setReferenceNumberInfo
import app.mobile.api.OtpOperationCode
import app.tfa.TfaHolderFragment
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import app.viewmodel.StringValue
import app.viewmodel.mycard.ChangeReferenceNumberViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeReferenceNumberActivity : BaseActivity() {
    private lateinit var binding: ActivityChangeReferenceNumberBinding

    /**
     * Injected through Koin and also assigned as baseViewModel, so the base class observes the
     * same instance.
     */
    private val viewModel: ChangeReferenceNumberViewModel by viewModel()
    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel

    /**
     * Handed to TfaHolderFragment on submit; it is assigned from the header in onCreate before any
     * click can reach submit.
     */
    lateinit var saveView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeReferenceNumberBinding.inflate(layoutInflater)
        coordinatorLayout = binding.snackBarHolder
        baseViewModel = viewModel
        applyStatusBarColor(R.color.primary)
        // Stays disabled until a listener finds the input acceptable.
        setSubmitEnabled(false)
        // Runs after inflation because the listeners and observers reach into binding views.
        observeViewModel()
        setupTitleAndClose()
        fillReferenceNumber()
        saveView = binding.header.save
        setContentView(binding.root)

        // Only one of the two callbacks is expected per run: an unconfirmed email opens the
        // confirmation dialog, otherwise the current IBAN is shown.
        lifecycleScope.launch {
            viewModel.initialVerifications(
                unconfirmedEmailAction = { email -> showConfirmEmailDialog(email) },
                setCurrentIbanAction = { refreshAccountNumber()
                }
            )
        }
    }

    /**
     * A null email is shown as empty text, but the confirm action still passes the original
     * nullable value on; cancelling closes the screen.
     */
    private fun showConfirmEmailDialog(email: String?) {
        DialogUtils.showEmailDialog(
            context = this,
            email = email ?: "",
            message = getString(R.string.confirm_email_address),
            isSecondVersion = true,
            confirmAction = { onConfirm(email) },
            cancelAction = { finish() }
        )
    }

    private fun showEmailSentDialog() {
        DialogUtils.showSimpleDialog(
            context = this@ChangeReferenceNumberActivity,
            imageSrc = R.drawable.ic_success,
            title = getString(R.string.email_sent),
            message = getString(R.string.email_sent_info),
            buttonText = getString(R.string.back_to_change_reference_menu),
            action = { finish() }
        )
    }

    private fun onConfirm(email: String?) {
        lifecycleScope.launch {
            viewModel.confirmEmail(email, confirmedEmailAction = { showEmailSentDialog() })
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.okayBtn.isEnabled = enabled
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The callback receives whether the field is focused, which only affects the error view,
        // not enablement.
        binding.iban.addTextChangedCallback { isFocused ->
            val isConsentChecked = binding.check.isChecked
            val iban = binding.iban.text.toString()
            // Compares the raw displayed text, so spacing must match; when the placeholder " - "
            // is shown, no typed IBAN equals it.
            val isCurrentIban = binding.accountIban.text.toString() == iban
            val isIbanValid = iban.isValidIban()
            // The pattern needs the exact spacing: "DE12 7002 0300 …" matches, while the same
            // digits typed without spaces do not.
            val isUnsupportedIban = Regex("^DE\\d{2} 7002 0300").containsMatchIn(iban)

            // Invalid input only shows the error while focused, but the unsupported pattern shows
            // it regardless of focus.
            binding.ibanError.isVisible = (isFocused && !isIbanValid) || isUnsupportedIban
            setSubmitEnabled(isConsentChecked && isIbanValid && !isCurrentIban && !isUnsupportedIban)
        }

        binding.iban.onFocusChangeListener = ibanFocusListener
        binding.check.setOnCheckedChangeListener(consentListener)

        binding.checkInfo.setReferenceNumberInfo(this) { loadCreditorDetails() }

        // Each event is consumed once; any status other than LOADING hides the loader.
        viewModel.observeOperationState().observe(this) {
            it.getContentIfNotHandled()?.let { event ->
            when (event.status) {
                LoadingState.Status.LOADING -> {
                    showLoading()
                }
                else -> {
                    hideLoading()
                }
            }
            }
        }

        // Shows the remaining block time and closes the screen when the dialog action runs.
        viewModel.blockTimeRemaining.observe(this){ timeRemainingEvent ->
            timeRemainingEvent.getContentIfNotHandled()?.let{ it ->
                DialogUtils.showOperationCountdownDialog(
                    this,
                    operationCode = OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE,
                    remainingMinutes = it,
                    action = {finish()}
                )
            }
        }

        viewModel.creditorDetailsLiveData.observe(this) { it ->
            it.getContentIfNotHandled()?.let {
                DialogUtils.showCreditorDetailsDialog(this, it)
            }
        }

        binding.okayBtn.setOnClickListener { submit() }
        binding.cancelBtn.setOnClickListener { finish() }

        // Any emission navigates away; the value itself is ignored.
        viewModel.successDialog.observe(this) {
            navigateToMain()
        }

        // Tapping outside moves focus to the root, so the IBAN field loses focus and its focus
        // listener validates it and hides the keyboard.
        binding.root.setOnClickListener {
            binding.root.requestFocus()
        }
        binding.content.setOnClickListener {
            binding.root.requestFocus()
        }
    }

    /**
     * Repeats the text callback's enablement check, using the new checked state instead of reading
     * the checkbox.
     */
    private val consentListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val iban = binding.iban.text.toString()
        val isCurrentIban = binding.accountIban.text.toString() == iban
        val valid = iban.isValidIban()
        val isUnsupportedIban = Regex("^DE\\d{2} 7002 0300").containsMatchIn(iban)
        setSubmitEnabled(isChecked && valid && !isCurrentIban && !isUnsupportedIban)
    }

    /**
     * Gaining focus clears the error unless the unsupported pattern matches; losing focus shows it
     * for an invalid IBAN, and never hides it.
     */
    private val ibanFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        val iban = binding.iban.text.toString()
        val isUnsupportedIban = Regex("^DE\\d{2} 7002 0300").containsMatchIn(iban)
        if (hasFocus && !isUnsupportedIban) {
            if (binding.ibanError.isVisible) binding.ibanError.visibility = View.GONE
        }
        if (!hasFocus) {
            val valid = iban.isValidIban()
            if (!valid) binding.ibanError.visibility = View.VISIBLE
            hideSoftInput(this, binding.root)
        }
    }

    private fun loadCreditorDetails() {
        lifecycleScope.launch {
            viewModel.getCreditorDetails()
        }
    }

    private fun submit() {
        // Spaces are stripped before sending, e.g. "DE12 3456" becomes "DE123456".
        val iban = binding.iban.text.toString().replace(" ", "")

        showFragment(
            TfaHolderFragment(
                saveView, OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE,
                StringValue(iban), viewModel
            )
        )
        // After the fragment is shown, the header switches to back-only mode with no save, cancel
        // or title.
        setupHeaderButtons()
    }

    private fun showFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets the swap go through even after the state is saved, at the
        // cost of losing it on restore.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left
            )
            .replace(binding.frame.id, fragment)
            .commitAllowingStateLoss()
    }

    private fun navigateToMain() {
        val intent = Intent(this@ChangeReferenceNumberActivity, MainActivity::class.java).apply {
            // The flags clear the existing task, so MainActivity becomes the only activity and
            // back cannot return here.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
    }

    private fun refreshAccountNumber() {
        with(binding) {
            // Copy and paste are blocked only when a real IBAN is present; otherwise the " - "
            // placeholder is shown.
            if (!viewModel.ibanNumber.isNullOrBlank()) {
                accountIban.disableCopyPaste()
            }

            accountIban.setText(viewModel.ibanNumber ?: " - ")

        }
    }

    private fun fillReferenceNumber() {
        binding.accountOwner.setText(viewModel.fullName())
    }

    private fun setupTitleAndClose() {
        binding.header.title.text = getString(R.string.change_reference_number_title)
        binding.header.cancel.setOnClickListener { finish() }
    }

    private fun setupHeaderButtons() {
        with(binding.header) {
            save.visibility = View.GONE
            backButton.visibility = View.VISIBLE
            cancel.visibility = View.GONE
            title.visibility = View.GONE
            // Back is routed through the dispatcher, so any registered back callbacks handle it
            // first.
            backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }
}
