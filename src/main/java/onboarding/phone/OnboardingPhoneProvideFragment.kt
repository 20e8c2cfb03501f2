/*
 * Collects the user's phone number during onboarding. A mask watcher formats the input, and every
 * text change is validated to toggle an error label and the send button. Sending strips the
 * spaces, adds the 0049 prefix and passes the number to the shared view model. After that, the
 * sent flag stops focus gains from calling the parent's showLogo. Focus handling casts
 * parentFragment to OnboardingPhoneFragment, so this fragment must be hosted as that fragment's
 * child. A clickable span in the call description opens the dialer with a number from resources.
 */
package onboarding.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.OnboardPhoneProvideNumberBinding
import app.config.EnvironmentConfig
import app.dialogs.PhoneDialer
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.setClickableText
import app.viewmodel.OnboardingMainViewModel
import app.widget.MaskTextWatcher
import fragments.base.BaseFragment
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OnboardingPhoneProvideFragment : BaseFragment(), KoinComponent {

  lateinit var binding: OnboardPhoneProvideNumberBinding

  private val viewModel by activityViewModel<OnboardingMainViewModel>()
  private val phoneService: EnvironmentConfig by inject()

  /**
   * Becomes true only after registerNumber has returned inside the coroutine.
   */
  private var sent = false

  /**
   * The same watcher instance formats live input and is reapplied to the field when focus changes.
   */
  private val formatter = MaskTextWatcher("### ## ## ####")

  private val callSpan = object : ClickableSpan() {
    override fun onClick(widget: View) {
      val phone = getString(R.string.onboarding_phone_provide_call_phone)
      val ctx = requireContext()
      PhoneDialer.dial(ctx, phone)
    }
  }

  private val sendClickListener: View.OnClickListener = View.OnClickListener {
    lifecycleScope.launch {
      // German country code prefix, spaces from the input mask removed
      val phoneNumber = "0049" + binding.phoneInput.text.toString().replace(" ", "")
      // For example, the input "151 23 45 6789" becomes "004915123456789".
      viewModel.registerNumber(phoneNumber)
      hideKeyboardFromFragment(this@OnboardingPhoneProvideFragment)
      // If registerNumber throws, this line is skipped and sent stays false.
      sent = true
    }
  }

  private fun disableSendButton() {
    binding.sendButton.setBackgroundResource(R.drawable.disabled_button)
    binding.sendButton.isEnabled = false
  }

  private fun enableSendButton() {
    binding.sendButton.setBackgroundResource(R.drawable.enabled_button)
    binding.sendButton.isEnabled = true
  }

  private fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {
    // Throws ClassCastException if the parent is not OnboardingPhoneFragment.
    val parent = (parentFragment as OnboardingPhoneFragment)
    if (hasFocus && !sent) {
      parent.showLogo()
    } else {
      formatter.applyToEditText(binding.phoneInput)
      parent.makeLogoInvisible()
    }
  }

  private fun setSendButtonEnabled(enabled: Boolean) {
    if (enabled) {
      enableSendButton()
    } else {
      disableSendButton()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = OnboardPhoneProvideNumberBinding.inflate(inflater, container, false)
    // Hidden until validation finds a number that does not start with '1'.
    binding.error.visibility = View.GONE
    binding.sendButton.setOnClickListener(sendClickListener)

    binding.phoneInput.setOnFocusChangeListener(::onPhoneFocusChanged)
    // Registered before the validating watcher below, so validation sees the text as it stands
    // after this watcher runs.
    binding.phoneInput.addTextChangedListener(formatter)

    binding.phoneInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onPhoneChanged(s?.toString())
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })

    val callText = getString(R.string.onboarding_phone_provide_call_description)
    val callPhone = getString(R.string.onboarding_phone_provide_call_phone)

    setClickableText(binding.callDescription, callText, callPhone, clickableSpan = callSpan)

    return binding.root
  }

  /**
   * Only a non-blank number starting with '1' with 7 to 11 digits enables sending. Every other
   * case disables the button. For example, "151 2345" has 7 digits and enables it, while "151 234"
   * has 6 and disables it.
   */
  private fun onPhoneChanged(phone: String?) {
    if (phone.isNullOrBlank()) {
      binding.error.visibility = View.GONE
    } else if (!phone.startsWith('1')) {
      binding.error.visibility = View.VISIBLE
      binding.error.text = getString(R.string.onboarding_provide_phone_error)
    } else {
      binding.error.visibility = View.GONE
      val length = phone.replace(" ", "").length
      setSendButtonEnabled(7 <= length && length < 12)
      // The early return keeps the disable call below from undoing the enable.
      return
    }
    disableSendButton()
  }

  override fun onResume() {
    super.onResume()
    // Re-validates the text already in the field so the button and error label match it after
    // resuming.
    onPhoneChanged(binding.phoneInput.text.toString())
  }

}
