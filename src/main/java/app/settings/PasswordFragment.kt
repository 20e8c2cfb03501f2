/*
 * Runs the password-change screen inside SettingsActivity. The two input fields feed text watchers
 * that copy their text into password1 and password2 and ask the activity-scoped SettingsViewModel
 * to validate and compare them. LiveData observers from the view model then redraw the rule icons,
 * the error line and the save button. A save click asks for the OTP status and then either opens a
 * TfaHolderFragment, sets the password directly or shows a countdown dialog. onCreateView must set
 * binding and settingsActivity before bindListeners runs, because every listener reads them.
 */
package app.settings

import android.graphics.Color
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
import app.binding.SettingsPasswordBinding
import app.dialogs.DialogUtils
import app.dialogs.disableCopyPaste
import app.dialogs.hideKeyboardFromFragment
import app.mobile.api.OtpOperationCode
import app.tfa.TfaHolderFragment
import app.viewmodel.SettingsViewModel
import app.viewmodel.StringValue
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PasswordFragment(
    save: TextView? = null
) : BaseFragment() {

    /** A fragment that the system rebuilds finds the save button in its SettingsActivity. */
    val saveButton: TextView by lazy { save ?: requireActivity().findViewById<TextView>(R.id.save)!! }

    /**
     * Scoped to the activity, so SettingsActivity and the TfaHolderFragment that receives it share
     * the same validation state.
     */
    private val viewModel: SettingsViewModel by activityViewModel()
    private lateinit var binding: SettingsPasswordBinding
    private lateinit var settingsActivity: SettingsActivity
    /**
     * Mirror the two fields' current text. Only the watchers write them; the focus, error,
     * indicator and save logic read them.
     */
    var password1 = ""
    var password2 = ""


    init {
        screenName = this::class.java.simpleName
    }

    /**
     * Replaces each inserted chunk with a copy that has all whitespace removed, so typing or
     * pasting "ab c" inserts "abc". The dest arguments are ignored, so text already in the field
     * is not checked.
     */
    private val whitespaceFilter = InputFilter { source, start, end, dest, dstart, dend ->
        source
            ?.subSequence(start, end)
            ?.trim()
            ?.replace(Regex("\\s+"), "")
    }

    private val password1Watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            password1 = s.toString()
            // Runs the rule checks on every keystroke in the first field; the observers in
            // bindListeners then redraw the icons.
            viewModel.validatePassword(password1)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private val password2Watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            password2 = s.toString()

            // password1 is longer and still contains password2
            if (password1.length > password2.length && password1.contains(password2)) {
                updateButtonState(false)
                // password2 is empty: refresh the error message
                if (password2.isEmpty()) {
                    // With the second field empty, the error line is hidden unless the password is
                    // blacklisted.
                    updateErrorMessage()
                } else {
                    // still typing: show the save button as disabled
                    saveButton.setTextAppearance(R.style.TextBodyWhiteRight2_Disable)
                }
            } else {
                // compare both passwords
                viewModel.checkPasswordsMatch(password1, password2)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        onFocusChanged(view, hasFocus)
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus in either field hides the keyboard.
        if (hasFocus) onFocusGained(view) else hideKeyboardFromFragment(this)
    }

    private fun onFocusGained(view: View) {
        // Gaining focus in the second field changes nothing; only the first field triggers the
        // checks below.
        if (view == binding.passwordInput2) return

        // Re-entering the first field recomputes the match. Different lengths refresh the error.
        // Equal lengths that match wipe both fields, so the user starts over.
        viewModel.checkPasswordsMatch(password1, password2)

        if (password1.length != password2.length) {
            updateErrorMessage()
        } else {
            // Requires getPasswordsMatch to already hold a value; the !! throws otherwise.
            val arePasswordsMatching = viewModel.getPasswordsMatch.value!!

            if (arePasswordsMatching) {
                clearPasswordFields()
            }
        }
    }

    private fun clearPasswordFields() {
        // setText fires the watchers, so password1 and password2 become "" and the view model
        // validates the empty text again.
        binding.passwordInput1.setText("")
        binding.passwordInput2.setText("")
        binding.passwordError.visibility = View.GONE
        saveButton.isEnabled = false
        saveButton.setTextAppearance(R.style.TextBodyWhiteRight2_Disable)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. This
     * method touches saveButton, which resolves the lazy property here.
     */
    private fun bindListeners() {
        // credentials fulfil different rules of password
        viewModel.pwdDigitRule.observe(viewLifecycleOwner) { isValid ->
            updateSizeIndicator(isValid)
        }
        viewModel.pwdUpperRule.observe(viewLifecycleOwner) { isValid ->
            updateOneDigitIndicator(isValid)
        }

        viewModel.pwdLowerRule.observe(viewLifecycleOwner) { isValid ->
            updateOneLetterIndicator(isValid)
        }
        viewModel.pwdSymbolRule.observe(viewLifecycleOwner) { isValid ->
            updateRepeatingCharsIndicator(isValid)
        }
        viewModel.pwdNoSpacesRule.observe(viewLifecycleOwner) { isValid ->
            updateOptionalSpecialIndicator(isValid)
        }


        // password check
        viewModel.getPasswordsMatch.observe(viewLifecycleOwner) { match ->
            onPasswordsChanged(match)
        }

        // enabling save button
        viewModel.getSubmitEnabled.observe(viewLifecycleOwner) { enabled ->
            updateButtonState(enabled)
        }

        // listening errors
        viewModel.getPinBlacklisted.observe(viewLifecycleOwner) { blacklisted ->
            onRepeatChanged(blacklisted)
        }

        // input changes
        binding.passwordInput1.addTextChangedListener(password1Watcher)
        binding.passwordInput2.addTextChangedListener(password2Watcher)

        //field clear
        binding.passwordInput1.onFocusChangeListener = focusListener
        binding.passwordInput2.onFocusChangeListener = focusListener

        // long clicks
        binding.passwordInput1.disableCopyPaste()
        binding.passwordInput2.disableCopyPaste()

        // clickables
        binding.passwordContainer.setOnClickListener { requestFocusOnClick(it) }
        binding.infoIcon.setOnClickListener(::showPasswordInfo)
        saveButton.setOnClickListener(::onChangePasswordClick)

        // text filters on change
        binding.passwordInput1.filters = arrayOf(whitespaceFilter)
        binding.passwordInput2.filters = arrayOf(whitespaceFilter)
    }

    private fun updateSizeIndicator(isValid: Boolean) {
        setIndicator(binding.passwordSizeIcon, isValid)
    }

    private fun updateOneDigitIndicator(isValid: Boolean) {
        setIndicator(binding.passwordOneDigitIcon, isValid)
    }

    /**
     * The status is read inside the lifecycle coroutine. null shows the countdown dialog and, when
     * it finishes, returns to the settings menu. true opens the two-factor fragment carrying
     * password1. false sends password1 straight to newPassword.
     */
    private fun onChangePasswordClick(view: View) = lifecycleScope.launch {
        val status = viewModel.getOtpStatus(OtpOperationCode.PASSWORD_CHANGE)

        if (status != null) {
            when (status) {
                true -> {
                    val tfa = TfaHolderFragment(
                        saveButton,
                        OtpOperationCode.PASSWORD_CHANGE,
                        StringValue(password1),
                        viewModel,
                    )
                    settingsActivity.showFragment(tfa, false)
                    // Lets the activity adjust to the new fragment through its screenName.
                    settingsActivity.updateForFragment(tfa.screenName)
                }

                false -> viewModel.newPassword(password1)
            }
        } else {
            DialogUtils.showOperationCountdownDialog(fragmentContext, OtpOperationCode.PASSWORD_CHANGE) {
                (fragmentContext as SettingsActivity).showSettingsMenu()
            }
        }
    }

    private fun updateOneLetterIndicator(isValid: Boolean) {
        setIndicator(binding.passwordOneLetterIcon, isValid)
    }

    /**
     * The repeating characters rule is shown inverted; while password1 is blank
     * it shows as not fulfilled.
     *
     * [isValid] is inverted because the repeating chars is a none contains check
     */
    private fun updateRepeatingCharsIndicator(isValid: Boolean) {
        // Example: a rule value of true for a non-blank password1 shows the fail icon. Any value
        // shows fail while password1 is blank.
        val state = if (password1.isNotBlank()) !isValid else false
        setIndicator(binding.passwordRepeatingCharsIcon, state)
    }

    private fun updateOptionalSpecialIndicator(isValid: Boolean) {
        val isPinPending = viewModel.isPinPending

        // While a PIN is pending, the icon shows fail and is left untinted; otherwise it is tinted
        // as a special rule.
        if (isPinPending) {
            setIndicator(binding.passwordOptionalSpecialCharIcon, false, special = false)
        } else {
            setIndicator(binding.passwordOptionalSpecialCharIcon, isValid, special = true)
        }
    }

    private fun onPasswordsChanged(match: Boolean) {
        // The match argument is unused. The submit state and error are refreshed only once both
        // fields have text, and updateErrorMessage reads the match from the LiveData.
        if (password1.isNotBlank() && password2.isNotBlank()) {
            viewModel.updateSubmitState()
            updateErrorMessage()
        }
    }

    private fun updateButtonState(enabled: Boolean) {
        // Enabled state and text style always change together, so the button never looks active
        // while disabled.
        saveButton.isEnabled = enabled
        saveButton.setTextAppearance(if (!enabled) R.style.TextBodyWhiteRight2_Disable else R.style.TextBodyWhiteRight2)
    }

    private fun onRepeatChanged(isBlacklisted: Boolean) {
        // The argument is unused; updateErrorMessage reads the blacklist flag from the LiveData.
        // Nothing is refreshed while password1 is blank.
        if (password1.isNotBlank()) {
            updateErrorMessage()
        }
    }

    private fun updateErrorMessage() {
        // Both LiveData values must be set before this runs; the !! throws on null.
        val passwordsMatch = viewModel.getPasswordsMatch.value!!
        val isPinBlacklisted = viewModel.getPinBlacklisted.value!!

        val errorTextView: TextView = binding.passwordError
        val pwdDontMatchError = getString(R.string.pw_dont_match)
        val pwdBlacklistedError = getString(R.string.pw_is_blacklisted)

        // Case 1: PIN is blacklisted (highest priority)
        if (isPinBlacklisted) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = pwdBlacklistedError
        }

        // Case 2: Passwords don't match and both fields have text
        else if (!passwordsMatch && password1.isNotBlank() && password2.isNotBlank()) {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = pwdDontMatchError
        }

        // Case 3: Passwords match or fields are blank
        else {
            errorTextView.visibility = View.GONE
        }
    }

    private fun requestFocusOnClick(view: View) {
        view.requestFocus()
    }

    private fun showPasswordInfo(view: View) {
        DialogUtils.showBasicDialog(
            fragmentContext,
            null,
            getString(R.string.password_info_title),
            getString(R.string.password_info_message),
            getString(R.string.okay)
        )
    }

    private fun setIndicator(imageView: ImageView, isValid: Boolean, special: Boolean = false) {
        // special picks a primary or marigold tint. Otherwise a transparent filter is applied,
        // which leaves the drawable's own colours.
        imageView.setImageResource(if (isValid) R.drawable.ic_check else R.drawable.ic_fail)

        val color = if (special) {
            ContextCompat.getColor(
                fragmentContext,
                if (isValid) R.color.primary else R.color.color_2_cf_secondary_marigold_2
            )
        } else {
            Color.TRANSPARENT
        }

        imageView.setColorFilter(color)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsPasswordBinding.inflate(inflater, container, false)
        // The host must be a SettingsActivity, or this cast throws.
        settingsActivity = fragmentContext as SettingsActivity
        // Must come after the binding is inflated, since every listener is attached to binding
        // views.
        bindListeners()
        return binding.root
    }
}
