/*
 * Collects a new password twice, sends each edit of the first field to the activity-scoped view
 * model for rule checks, and draws the view model's LiveData results as check or fail icons, an
 * error text and the submit button state. Text watchers copy the field contents into password and
 * repeatedPassword and call the view model. The observers registered in onCreateView react to the
 * results and call showError, which reads the current passwordsMatch and blacklisted values, so
 * both must already hold a value by then. The binding must be inflated in onCreateView before any
 * listener, observer or helper below runs.
 */
package app.onboarding.password

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.OnboardingPwBinding
import app.dialogs.AlertDialogs
import app.dialogs.animateHide
import app.dialogs.animateShow
import app.dialogs.disableCopyPaste
import app.dialogs.hideKeyboardFromFragment
import app.viewmodel.OnboardingMainViewModel
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingPwFragment : BaseFragment() {

    private lateinit var binding: OnboardingPwBinding
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its state.
     */
    private val viewModel: OnboardingMainViewModel by activityViewModel()

    /**
     * Kept equal to the first field by passwordWatcher, and this is the value submitPassword
     * sends.
     */
    var password: String = ""
    var repeatedPassword: String = ""

    // Strips all whitespace from the typed input
    private var passwordFilter = InputFilter { source, start, end, _, _, _ ->
        source?.subSequence(start, end)?.trim()?.replace("""\s+""".toRegex(), "")
    }

    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // s is the whole field text after the edit, so password always mirrors the field.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            password = s.toString()
            viewModel.updatePasswordRules(password)
        }
    }

    private val repeatedPasswordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            repeatedPassword = s.toString()
            // With password "abc123", typing "abc" is contained and shorter, so nothing happens,
            // while "abd" or "abc123" triggers a comparison. Clearing the field makes the first
            // test false, since "" is contained, and reaches the empty branch.
            if (!password.contains(repeatedPassword) || password.length <= repeatedPassword.length) {
                // Only compare once the repeated password is no longer a shorter part of the password
                viewModel.checkPasswordsMatch(password, repeatedPassword)
            } else if (repeatedPassword.isEmpty()) {
                showError()
            }
        }
    }

    /**
     * Both inputs share this listener, and onFocusChanged tells them apart through the view
     * argument.
     */
    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        onFocusChanged(view, hasFocus)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingPwBinding.inflate(inflater, container, false)

        binding.onboardingPwStep.text = viewModel.getCurrentStepLabel()

        // Observing live data
        viewModel.hasMinLength.observe(viewLifecycleOwner) { updateSizeIcon(it) }
        viewModel.hasDigit.observe(viewLifecycleOwner) { updateOneDigitIcon(it) }
        viewModel.hasLetter.observe(viewLifecycleOwner) { updateOneLetterIcon(it) }
        viewModel.hasRepeats.observe(viewLifecycleOwner) { updateRepeatingCharsIcon(it) }
        viewModel.hasNoSpaces.observe(viewLifecycleOwner) { updateSpecialCharIcon(it) }
        viewModel.canSubmit.observe(viewLifecycleOwner) { updateSubmitButton(it) }
        viewModel.passwordsMatch.observe(viewLifecycleOwner) { onPasswordsMatched(it) }
        // A blacklist result only refreshes the error text through onRepeatedPasswordChanged.
        viewModel.blacklisted.observe(viewLifecycleOwner) { onRepeatedPasswordChanged(it) }

        // Input listeners, click handlers and input filters
        binding.onboardingPwInput1.addTextChangedListener(passwordWatcher)
        binding.onboardingPwInput2.addTextChangedListener(repeatedPasswordWatcher)
        binding.onboardingPwInput1.onFocusChangeListener = focusListener
        binding.onboardingPwInput2.onFocusChangeListener = focusListener
        binding.onboardingPwInput1.disableCopyPaste()
        binding.onboardingPwInput2.disableCopyPaste()
        // Tapping the background asks the container for focus, which moves focus off the inputs
        // and brings the logo back.
        binding.onboardingPwCl.setOnClickListener(::focusLogo)
        binding.onboardingPwButton.setOnClickListener(::submitPassword)
        binding.info.setOnClickListener(::showPasswordInfo)
        // Assigning filters replaces every filter the fields already had, including any set in the
        // layout.
        binding.onboardingPwInput1.filters = arrayOf(passwordFilter)
        binding.onboardingPwInput2.filters = arrayOf(passwordFilter)

        return binding.root
    }


    /**
     * Gaining focus hides the logo and runs the check below, and losing focus only hides the
     * keyboard.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.onboardingPwLogo.animateHide()
            validateOnFocusLost(view)
        } else {
            hideKeyboardFromFragment()
        }
    }

    /**
     * For the first field, lengths that differ show the error, and a confirmed match clears both
     * fields. For example, "abc123" in both fields empties them when the first field is refocused.
     */
    private fun validateOnFocusLost(view: View) {
        // Called when a password field gains focus; nothing is done for the repeated password field
        if (view == binding.onboardingPwInput2) {
            return
        }
        viewModel.checkPasswordsMatch(password, repeatedPassword)
        when {
            password.length != repeatedPassword.length -> showError()
            viewModel.passwordsMatch.value!! -> resetFields()
        }
    }

    private fun resetFields() {
        // Each setText fires the matching watcher, so both stored strings become empty and the
        // view model receives the empty values.
        binding.onboardingPwInput1.setText("")
        binding.onboardingPwInput2.setText("")
        binding.onboardingPwError.visibility = View.GONE
        binding.onboardingPwButton.isEnabled = false
        binding.onboardingPwButton.setBackgroundResource(R.drawable.disabled_button)
    }

    private fun showError() {
        val matching = viewModel.passwordsMatch.value!!
        val blacklisted = viewModel.blacklisted.value!!
        val errorTextView: TextView = binding.onboardingPwError
        val matchingError: String = getString(R.string.pw_dont_match)
        val blacklistedError: String = getString(R.string.pw_is_blacklisted)

        // The blacklist message wins over the mismatch message. A mismatch only shows when both
        // entries are non-blank, and otherwise the error is hidden.
        if (blacklisted) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = blacklistedError
        } else
            if (!matching && password.isNotBlank() && repeatedPassword.isNotBlank()) {
                errorTextView.visibility = View.VISIBLE
                errorTextView.text = matchingError
            } else {
                errorTextView.visibility = View.GONE
            }
    }


    private fun updateSizeIcon(valid: Boolean) {
        setIconState(binding.onboardingPwSizeIv, valid)
    }

    private fun updateOneDigitIcon(valid: Boolean) {
        setIconState(binding.onboardingPwOneDigitIv, valid)
    }

    private fun updateOneLetterIcon(valid: Boolean) {
        setIconState(binding.onboardingPwOneLetterIv, valid)
    }

    private fun updateRepeatingCharsIcon(valid: Boolean) {
        // The check shows only when no repeats are reported and a password exists, so an empty
        // field shows the fail icon.
        val applyCheck = password.isNotBlank()
        setIconState(binding.onboardingPwRepeatingCharsIv, !valid && applyCheck)
    }

    private fun updateSpecialCharIcon(valid: Boolean) {
        // When a special character is present, the icon is drawn as a plain fail without the
        // optional tint. Otherwise the optional colors reflect valid.
        if (viewModel.isSpecialCharacterPresent()) {
            setIconState(binding.onboardingPwOptionalSpecialCharIv, false)
        } else {
            setIconState(binding.onboardingPwOptionalSpecialCharIv, valid, true)
        }
    }

    /**
     * Only optional rules are tinted, primary when valid and marigold when not. Color 0 is a fully
     * transparent tint, which leaves the drawable's own colors visible.
     */
    private fun setIconState(iconView: ImageView, isValid: Boolean, isOptional: Boolean = false) {
        iconView.setImageResource(if (isValid) R.drawable.ic_check else R.drawable.ic_fail)
        val colorToApply = if (isOptional) {
            ContextCompat.getColor(
                fragmentContext,
                if (isValid) R.color.primary else R.color.color_2_cf_secondary_marigold_2
            )
        } else {
            0
        }
        iconView.setColorFilter(colorToApply)
    }

    /**
     * Enabled state and background are switched together, so the look matches clickability.
     */
    private fun updateSubmitButton(validate: Boolean) {
        if (validate) {
            binding.onboardingPwButton.isEnabled = true
            binding.onboardingPwButton.setBackgroundResource(R.drawable.enabled_button)
        } else {
            binding.onboardingPwButton.isEnabled = false
            binding.onboardingPwButton.setBackgroundResource(R.drawable.disabled_button)
        }
    }

    private fun onPasswordsMatched(passwordEntriesMatch: Boolean) {
        // Acts only when both entries are non-blank, asking the view model to recompute canSubmit,
        // which the observer above turns into the button state.
        if (password.isNotBlank() && repeatedPassword.isNotBlank()) {
            viewModel.updateCanSubmit()
            showError()
        }
    }

    private fun onRepeatedPasswordChanged(isBlacklisted: Boolean) {
        // Refreshes the error from the view model's current values once the first password is
        // non-blank.
        if (password.isNotBlank()) {
            showError()
        }
    }

    private fun focusLogo(view: View) {
        view.requestFocus()
        binding.onboardingPwLogo.animateShow()
    }

    private fun submitPassword(view: View) {
        // The fragment's lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.newPassword(password)
        }
    }

    private fun showPasswordInfo(view: View) {
        // Builds the rule explanation from string resources and shows it in a single-button
        // dialog.
        val title = getString(R.string.password_info_title)
        val message = getString(R.string.password_info_message)
        val buttonText = getString(R.string.okay)
        AlertDialogs.showBasicDialog(fragmentContext, null, title, message, buttonText)
    }

}
