/*
 * Runs a login screen that takes a digits-only account number and a password, copies both into an
 * activity-scoped LoginViewModel, and shows what the view model reports back. onCreateView
 * inflates the binding, installs the input filters, wires the click listeners and observes the
 * view model's LiveData for submit enablement, login state, block-until time and two-factor data.
 * onResume attaches the text watchers and focus listeners and onPause removes them, so typing only
 * reaches the view model while the fragment is in the foreground. Each keystroke stores the text
 * in the view model and calls refreshValidity, whose canSubmit result enables or disables the
 * login button. The binding must exist before any listener or observer runs.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.LoginOtpBinding
import app.config.Destination
import app.config.LoadingState
import app.config.WebLinks
import app.config.WebRoute
import app.dialogs.DialogUtils
import app.dialogs.formatDurationMillis
import app.dialogs.formatHoursMinutes
import app.dialogs.hideSoftInput
import app.dialogs.requestFocusWithKeyboard
import app.viewmodel.Event
import app.viewmodel.LoginViewModel
import app.viewmodel.TfaRequiredLoginData
import app.widget.MaxLengthFilter
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginOtpFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every listener and observer below reads it, so none of them may
     * fire before inflation.
     */
    private lateinit var binding: LoginOtpBinding
    /**
     * Scoped to the hosting activity through Koin, so accountNumber, password and
     * pendingAccountHint outlive this fragment instance while the activity lives.
     */
    private val viewModel: LoginViewModel by activityViewModel()

    private fun onUsernameFocusChanged(view: View, hasFocus: Boolean) {
        val input = binding.loginAccountNumberEdit.text
        // Blank input counts as an empty string, so whitespace-only text has length 0 and fails
        // the minimum check.
        val enteredUserName = if (input.isNullOrBlank()) {
            ""
        } else {
            input.toString()
        }
        if (!hasFocus) {
            // The error is only shown on focus loss; usernameWatcher hides it again once the text
            // reaches USERNAME_MIN_LENGTH.
            if (enteredUserName.length < USERNAME_MIN_LENGTH) {
                binding.loginAccountNumberError.visibility = View.VISIBLE
            }
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        val input = binding.loginPasswordEdit.text
        val enteredPassword = if (input.isNullOrBlank()) {
            ""
        } else {
            input.toString()
        }
        if (!hasFocus) {
            // Matches the tint passwordWatcher applies while typing, so the icon colour agrees
            // after focus leaves the field.
            val color = if (enteredPassword.isNotEmpty())
                R.color.password_toggle_filled
            else
                R.color.password_toggle_color_selector

            binding.loginPasswordLayout.setEndIconTintList(ContextCompat.getColorStateList(fragmentContext, color))

            // For example, a three-character password is below 5, so the shared loginError view
            // shows the bad-input text.
            if (enteredPassword.length < PASSWORD_LENGTH) {
                binding.loginError.visibility = View.VISIBLE
                binding.loginError.text = getString(R.string.loginBadPasswordInput)
            }
        }
    }

    private val usernameFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        onUsernameFocusChanged(view, hasFocus)
    }
    private val passwordFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        onPasswordFocusChanged(view, hasFocus)
    }

    private fun getLoginActivity(): LoginActivity {
        // Requires the host to be a LoginActivity; any other context makes the cast throw
        // ClassCastException.
        return fragmentContext as LoginActivity
    }

    private fun onLoginResult(event: Event<LoadingState?>) {
        // Returns early when getContentIfNotHandled yields null, so an event that was already
        // handled changes nothing.
        val ls = event.getContentIfNotHandled() ?: return

        val activity = fragmentContext as LoginActivity
        when(ls.status) {
            LoadingState.Status.SUCCESS -> {
                activity.hideLoading()
            }
            LoadingState.Status.LOADING -> {
                activity.showLoading()
            }
            LoadingState.Status.ERROR -> handleLoginError(ls)
        }
    }

    private fun handleLoginError(ls: LoadingState) {
        getLoginActivity().hideLoading()

        // An exact match against the message string; any other message falls through to the inline
        // error paths below.
        val accountBlocked = ls.msg == "Blocked"

        if (accountBlocked){
            hideSoftInput(fragmentContext,binding.loginPasswordEdit)
            val blockedMessage = getString(R.string.account_blocked_message)
            val blockedMessageHintStyled = SpannableString(blockedMessage)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reuses forgotPasswordListener, so the link opens the same password-forgotten
                    // web page as the button.
                    forgotPasswordListener.onClick(widget)
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        fragmentContext, R.color.primary_green)
                    ds.isUnderlineText = true
                }

            }

            val linkText = getString(R.string.account_blocked_message_link_text)
            // The span covers the link text where it occurs inside the full message; for example,
            // link text of length 8 found at index 20 is styled from 20 to 28.
            val linkStartIndex = blockedMessage.indexOf(linkText)
            val linkEndIndex = linkStartIndex + linkText.length
            blockedMessageHintStyled.setSpan(
                clickableSpan,
                linkStartIndex,
                linkEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            DialogUtils.showSimpleDialog(
                context = fragmentContext,
                imageSrc = R.drawable.ic_account_blocked,
                title = getString(R.string.account_blocked_title),
                message = blockedMessageHintStyled,
                buttonText = getString(R.string.okay),
                action = {
                    binding.loginPasswordEdit.text?.clear()
                    viewModel.clearPassword()
                }
            )
            // Returning here skips the inline error and the password reset below.
            return
        }

        // from here onwards it might be a blocked login error from onboarding

        val cardBlockedTimeLeftMinutes = ls.msg
            ?.takeIf { it.contains("%BlockedOnboardingCardPin") }
            ?.run { replace("%BlockedOnboardingCardPin", "") }

        // A message containing the marker carries the remaining minutes; for example,
        // "90%BlockedOnboardingCardPin" leaves "90", and formatHoursMinutes(90) replaces the
        // "xx:xx" placeholder in the error text.
        if (cardBlockedTimeLeftMinutes != null) {
            // Moving focus first lets the password focus listener run its own loginError update
            // before the text set below overwrites it.
            binding.rootContainer.requestFocus()
            binding.loginError.visibility = View.VISIBLE
            binding.loginError.text = getString(R.string.onboarding_card_pan_blocked_login_error).replace(
                "xx:xx",
                formatHoursMinutes(cardBlockedTimeLeftMinutes.toInt())
            )
        } else {
            // regular error
            binding.rootContainer.requestFocus()
            binding.loginError.visibility = View.VISIBLE
            binding.loginError.text = getString(R.string.loginError)
        }
        // Runs after both inline error paths; while watchers are attached this also pushes an
        // empty password into the view model and revalidates.
        binding.loginPasswordEdit.setText("")

    }

    private fun onBlockedUntil(event: Event<Calendar?>) {
        val calendar = event.getContentIfNotHandled()
        if (calendar != null) {
            val current = Calendar.getInstance()
            // Milliseconds left until the block ends; for example, an end time five minutes ahead
            // gives 300000, which formatDurationMillis turns into the text for login_otp_blocked.
            val blockCountdown = calendar.timeInMillis - current.timeInMillis
            val blockedText = formatDurationMillis(blockCountdown).let {
                getString(R.string.login_otp_blocked, it)
            }

            binding.rootContainer.requestFocus()
            binding.loginError.visibility = View.VISIBLE
            binding.loginError.text = blockedText
        }

        // Called even when the event was already handled, so the loading indicator is always
        // dismissed here.
        getLoginActivity().hideLoading()
    }

    private fun onClearFields(event: Event<TfaRequiredLoginData>) {

        // While the watchers are attached, clearing both fields also writes the empty values into
        // the view model.
        binding.loginAccountNumberEdit.setText(null)
        binding.loginPasswordEdit.setText(null)
    }

    private fun onEnabledChanged(enabled: Boolean) {
        binding.loginButton.isEnabled = enabled
        if (enabled) {
            // The background is swapped together with isEnabled so the button's look follows its
            // state.
            binding.loginButton.setBackgroundResource(R.drawable.enabled_button)
        } else {
            binding.loginButton.setBackgroundResource(R.drawable.disabled_button)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The hint is shown once and then set to null so it does not reappear; an empty hint is
        // neither shown nor cleared.
        viewModel.pendingAccountHint?.let {
            if( it.isNotEmpty() ) {
                binding.loginError.visibility = View.VISIBLE
                binding.loginError.text = viewModel.pendingAccountHint
                viewModel.pendingAccountHint = null
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LoginOtpBinding.inflate(inflater, container, false)


        // Clears the default background drawables of both edit texts.
        binding.loginPasswordEdit.background = null
        binding.loginAccountNumberEdit.background = null
        // Caps the account number at USERNAME_LENGTH; its callback moves focus and the keyboard to
        // the password field.
        val focusMoveFilter = MaxLengthFilter(USERNAME_LENGTH) {
            requestFocusWithKeyboard(binding.loginPasswordEdit)
        }

        // Filters run in array order, so the digits check sees the inserted text before the length
        // cap.
        binding.loginAccountNumberEdit.filters = arrayOf(inputFilter, focusMoveFilter)

        // Observers bound to viewLifecycleOwner stop receiving updates once this view is
        // destroyed.
        viewModel.getCanSubmit().observe(viewLifecycleOwner) {
            onEnabledChanged(it)
        }

        binding.loginNotCostumer.setOnClickListener { onNotClientClick(it) }
        binding.loginAccountNumberInformation.setOnClickListener(accountNumberInfoListener)

        viewModel.loginStateEvent.observe(viewLifecycleOwner) {
            onLoginResult(it)
        }

        binding.loginInformation.setOnClickListener(loginInfoListener)
        binding.loginButton.setOnClickListener(loginClickListener)
        binding.loginForgotPassword.setOnClickListener(forgotPasswordListener)

        viewModel.getOtpDate().observe(viewLifecycleOwner) {
            onBlockedUntil(it)
        }

        viewModel.getTfaCredentials().observe(viewLifecycleOwner) {
            onClearFields(it)
        }

        // Restores a previously typed account number; the watchers are not attached until
        // onResume, so this setText does not reach usernameWatcher.
        if (viewModel.accountNumber.isNotEmpty()) {
            binding.loginAccountNumberEdit.setText(viewModel.accountNumber)
            requestFocusWithKeyboard(binding.loginPasswordEdit)
        }


        return binding.root
    }

    private fun onNotClientClick(view: View) {
        getLoginActivity().openWebPage(Destination.NOTACLIENT)
    }

    override fun onPause() {
        // Detaching here keeps text and focus changes made while paused out of the view model.
        binding.loginAccountNumberEdit.removeTextChangedListener(usernameWatcher)
        binding.loginPasswordEdit.removeTextChangedListener(passwordWatcher)
        binding.loginPasswordEdit.onFocusChangeListener = null
        binding.loginAccountNumberEdit.onFocusChangeListener = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested before the focus listeners are attached, so this call does not
        // trigger their error checks.
        binding.loginAccountNumberEdit.requestFocus()
        binding.loginAccountNumberError.visibility = View.GONE
        binding.loginPasswordError.visibility = View.GONE
        // Attached on every resume to pair with the removal in onPause, so each watcher is
        // registered at most once.
        binding.loginAccountNumberEdit.addTextChangedListener(usernameWatcher)
        binding.loginPasswordEdit.addTextChangedListener(passwordWatcher)
        binding.loginPasswordEdit.onFocusChangeListener = passwordFocusListener
        binding.loginAccountNumberEdit.onFocusChangeListener = usernameFocusListener
    }

    /**
     * Property initializers run at construction, before onCreateView, so these listeners already
     * exist when they are wired there.
     */
    private val loginClickListener = View.OnClickListener { onLoginClick(it) }
    private val forgotPasswordListener = View.OnClickListener { onForgotPasswordClick(it) }
    private val accountNumberInfoListener = View.OnClickListener { showAccountNumberInfo(it) }
    private val loginInfoListener = View.OnClickListener { showLoginInfo(it) }

    private fun showAccountNumberInfo(view: View) {
        DialogUtils.showTitledDialog(
            context = fragmentContext,
            title = getString(R.string.loginAccountNumberInfoDialogTitle),
            imageSrc = R.drawable.ic_mastercard_red_border,
            message = getString(R.string.loginAccountNumberInfoDialogMessage),
            buttonText = getString(R.string.close_button)
        )
    }

    private fun showLoginInfo(view: View) {
        val message = getString(R.string.loginInfoDialogMessage)
        val which = getString(R.string.okay)

        DialogUtils.showBasicDialog(
            fragmentContext,
            null,
            title = getString(R.string.loginInfoDialogTitle),
            message = message,
            buttonText = which
        )
    }

    private fun onLoginClick(view: View) {
        hideSoftInput(fragmentContext,view)
        // Clears the previous error before a new attempt; INVISIBLE keeps the view's space in the
        // layout.
        binding.loginError.visibility = View.INVISIBLE
        binding.loginError.text = ""
        // Runs in lifecycleScope, so the login coroutine is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.login()
        }
    }

    private fun onForgotPasswordClick(view: View) {
        val intent = Intent(activity, GenericWebViewHolderActivity::class.java)
        // The target page is passed as the route enum's name under the key from WebLinks.
        intent.putExtra(WebLinks.getWebPageKey(), WebRoute.PASSWORD_FORGOTTEN.name)
        startActivity(intent)
    }

    // Rejects the whole inserted text if it contains anything but digits.
    private fun filterDigits(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        // The inserted text is trimmed before checking; "  123 " is accepted as "123", while "12
        // 34" keeps an inner space and is rejected with "".
        val filtered = source.subSequence(start, end).toString().trim()
        if (filtered.isNotEmpty()) {
            for (i in filtered.indices) {
                if (!Character.isDigit(filtered[i])) {
                    return ""
                }
            }
        }
        return filtered
    }

    /**
     * Wraps filterDigits as the first filter on the account number field.
     */
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterDigits(source, start, end, dest, dstart, dend)
    }

    private val usernameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val newUserName = s.toString()
            // Hides the field error as soon as the length reaches USERNAME_MIN_LENGTH.
            if (newUserName.length >= USERNAME_MIN_LENGTH) {
                binding.loginAccountNumberError.visibility = View.GONE
            }
            // At USERNAME_LENGTH digits, focus jumps to the password field, the same move the
            // length filter's callback makes.
            if (s.toString().length >= USERNAME_LENGTH) {
                requestFocusWithKeyboard(binding.loginPasswordEdit)
            }

            viewModel.accountNumber = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
            // Revalidates after each edit so canSubmit follows the account number.
            viewModel.refreshValidity()
        }
    }
    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A non-empty password gets the filled tint, an empty one the selector tint.
            if (s.toString().isNotEmpty() ) {
                binding.loginPasswordLayout.setEndIconTintList(ContextCompat.getColorStateList(
                    fragmentContext, R.color.password_toggle_filled))
            } else {
                binding.loginPasswordLayout.setEndIconTintList(ContextCompat.getColorStateList(
                    fragmentContext, R.color.password_toggle_color_selector))
            }

            val newPassword = s.toString()
            // Hides the shared error once the password reaches PASSWORD_LENGTH; shorter input
            // leaves any shown error in place.
            if (newPassword.length >= PASSWORD_LENGTH) {
                binding.loginError.visibility = View.INVISIBLE
            }
            viewModel.password = newPassword
            // Unlike usernameWatcher, this revalidates in onTextChanged right after storing the
            // password.
            viewModel.refreshValidity()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * Account numbers are capped at 10 digits and count as valid from 5; passwords need at
         * least 5 characters.
         */
        private const val USERNAME_LENGTH = 10
        private const val USERNAME_MIN_LENGTH = 5
        private const val PASSWORD_LENGTH = 5
    }
}
