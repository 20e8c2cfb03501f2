/*
 * Lets the user pick a secret question and type an answer, then submits it to activate or update a
 * card identity check. On creation it asks the activity-scoped SettingsViewModel for the current
 * status and the question list, and the answers come back through three observed LiveData streams.
 * The status sets the button label and isUpdate, the question list wires up a picker dialog, and
 * the enrollment result opens a success dialog. The submit button is enabled only once a question
 * is picked and the answer is non-blank, a rule checked by both the text watcher and the picker
 * callback.
 */
package app.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.SettingsMastercardBinding
import app.dialogs.DialogUtils
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.setGroupOnClickListener
import app.mobile.api.OtpOperationCode
import app.tfa.TfaHolderFragment
import app.viewmodel.Event
import app.viewmodel.UserQuestion
import app.viewmodel.SettingsViewModel
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardIDCStatus
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@SuppressLint("SetTextI18n")
class SettingsMastercardFragment(save: TextView? = null) : BaseFragment() {

    /** The host's save button; a fragment that the system rebuilds finds it in its SettingsActivity. */
    val saveView: TextView by lazy { save ?: requireActivity().findViewById<TextView>(R.id.save)!! }

    /**
     * activityViewModel shares one instance with the host activity, so the TfaHolderFragment
     * handed this same instance continues with the same state, and results it posts reach the
     * observers registered here.
     */
    private val viewModel: SettingsViewModel by activityViewModel()

    private lateinit var binding: SettingsMastercardBinding
    /**
     * Holds the position in the secret question list, or -1 while nothing is picked; -1 keeps the
     * submit button disabled in both enablement checks.
     */
    private var chosenIndex = -1
    private lateinit var button: TextView
    private lateinit var activity: SettingsActivity
    /**
     * Becomes true only when the status arrives as ACTIVE; it picks the update or activate wording
     * of the success dialog and travels inside UserQuestion on the two-factor path.
     */
    private var isUpdate = false

    init {
        screenName = SettingsMastercardFragment::class.java.simpleName
    }

    /** Strips every blacklisted character (%, ; or $) from the typed input */
    private val inputFilter = InputFilter { source, start, end, _, _, _ ->
        val blacklisted = when {
            source == null -> null
            source.contains("%") -> "%"
            source.contains(";") -> ";"
            source.contains("\$") -> "\$"
            else -> null
        }
        // Returning null from an InputFilter keeps the input as typed, so only input holding a
        // blacklisted character is rewritten; pasting "a%b;c" inserts "abc".
        if (blacklisted != null) source.subSequence(start, end).filterNot { it == '%' || it == ';' || it == '$' } else null
    }


    /** Checks if Text contains Text or not **/
    private fun hasText(text: Editable?): Boolean {
        // Null, empty and whitespace-only text such as "  " all count as no text.
        return !text.isNullOrBlank()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsMastercardBinding.inflate(inflater, container, false)
        button = binding.mastercardButton
        // The cast requires the host to be a SettingsActivity; any other host throws
        // ClassCastException here.
        activity = fragmentContext as SettingsActivity

        // Both requests run one after the other in a coroutine tied to the fragment's lifecycle;
        // their results reach this screen through the LiveData observed below, not as return
        // values.
        lifecycleScope.launch {
            viewModel.getMastercardStatus()
            viewModel.getMastercardSecretQuestions()
        }

        // Observing with viewLifecycleOwner detaches these callbacks when the view is destroyed,
        // even if the fragment itself lives on.
        viewModel.mastercardStatusLive.observe(viewLifecycleOwner, ::onMastercardStatusChanged)
        viewModel.getSecretQuestions.observe(viewLifecycleOwner, ::onSecretQuestionsChanged)

        binding.mastercardAnswer.addTextChangedListener(textWatcher)

        binding.mastercardButton.setOnClickListener { onSubmitClick(it) }
        binding.mastercardLayout.setOnClickListener { focusInput(it) }
        binding.mastercardAnswer.setOnFocusChangeListener { v, hasFocus ->
            onInputFocusChanged(v, hasFocus)
        }
        binding.mastercardInfoIcon.setOnClickListener { onHelpClick(it) }

        viewModel.getMasterCardEnrolled.observe(viewLifecycleOwner, ::onActivationResult)
        // Assigning the array replaces any filters set in the layout, so this filter is the only
        // one applied.
        binding.mastercardAnswer.filters = arrayOf(inputFilter)

        return binding.root
    }

    private fun onMastercardStatusChanged(event: Event<MastercardIDCStatus>) {
        val status = event.getContentIfNotHandled() ?: return
        // Any status other than ACTIVE only relabels the button and leaves isUpdate as it was.
        when (status) {
            MastercardIDCStatus.ACTIVE -> {
                binding.mastercardButton.text = getString(R.string.update)
                isUpdate = true
            }

            else -> binding.mastercardButton.text = getString(R.string.activate)
        }
    }

    private fun onSecretQuestionsChanged(questions: ArrayList<String>?) {
        // With a null or empty list the picker is never attached, so chosenIndex stays -1 and
        // submit cannot be enabled.
        if (questions == null || questions.size <= 0) return // if empty
        binding.mastercardQuestion.text = getString(R.string.default_mastercard)
        binding.mastercardQuestionGroup.setGroupOnClickListener(clickListener)
    }


    /**
     * The list is read again inside the dialog callback, and chosenId is used directly as an index
     * into it.
     */
    private val clickListener = View.OnClickListener {
        val questions = viewModel.getSecretQuestions.value
        if (questions != null) {
            DialogUtils.showListDialog(fragmentContext, true, questions) { chosenId ->
                val currentQuestions = viewModel.getSecretQuestions.value
                if (currentQuestions != null) {
                    chosenIndex = chosenId
                    binding.mastercardQuestion.text = currentQuestions[chosenId]
                    // Picking a question only ever enables the button; disabling is left to the
                    // text watcher.
                    if (hasText(binding.mastercardAnswer.text)) {
                        button.setBackgroundResource(R.drawable.enabled_button)
                        button.isEnabled = true
                    }
                }
            }
        }
    }


    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The answer must be non-blank and a question picked; otherwise the button is disabled
            // again, for example after the answer is cleared.
            val text = hasText(s!!)
            if (text && chosenIndex != -1) {
                button.setBackgroundResource(R.drawable.enabled_button)
                button.isEnabled = true
            } else {
                button.setBackgroundResource(R.drawable.disabled_button)
                button.isEnabled = false
            }
        }
    }


    private fun onSubmitClick(v: View) {
        lifecycleScope.launch {
            // The OTP status has three outcomes: null sends an SMS token and shows a countdown
            // that returns to the settings menu, true goes through two-factor confirmation, and
            // false enrolls directly.
            val isOtpEnable = viewModel.getOtpStatus(OtpOperationCode.MASTERCARD_IDC)
            if (isOtpEnable == null) {
                viewModel.requestSMSToken(OtpOperationCode.MASTERCARD_IDC)
                DialogUtils.showOperationCountdownDialog(
                    fragmentContext, OtpOperationCode.MASTERCARD_IDC,
                ) { (fragmentContext as SettingsActivity).showSettingsMenu() }
                return@launch
            }
            val questions = viewModel.getSecretQuestions.value
            if (questions != null) {
                val security = questions[chosenIndex]
                val answer = binding.mastercardAnswer.text.toString()
                if (isOtpEnable) {
                    val tfaFragment = TfaHolderFragment(
                        saveView, OtpOperationCode.MASTERCARD_IDC,
                        UserQuestion(security, answer, isUpdate), viewModel,
                    )
                    // The question, answer and isUpdate go to TfaHolderFragment along with the
                    // shared view model, which carries the enrollment on from there.
                    activity.showFragment(tfaFragment, false)
                    activity.updateForFragment(tfaFragment.screenName)
                } else {
                    // On the direct path the enrollment is told whether biometric credentials are
                    // already stored on the device.
                    val biometric = BiometricAuthenticator(fragmentContext)
                    val isCredentialsAvailable = biometric.hasStoredCredentials()
                    viewModel.enrollMasterCard(security, answer, isCredentialsAvailable)
                }
            }
        }
    }


    private fun focusInput(v: View) {
        binding.mastercardLayout.requestFocus()
    }

    @SuppressLint("ResourceType")
    private fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Losing focus hides the soft keyboard, so tapping outside the answer field closes it.
            hideKeyboardFromFragment()
        }
    }


    private fun onHelpClick(v: View) {
        DialogUtils.showBasicDialog(
            fragmentContext,
            null,
            getString(R.string.mastercard_id_check),
            getString(R.string.mastercard_id_check_popup_text),
            getString(R.string.okay)
        )
    }


    private fun onActivationResult(event: Event<Boolean>) {
        val isResultSuccess = event.getContentIfNotHandled()
        // The dialog opens for any result the event yields, with its wording chosen by isUpdate.
        if (isResultSuccess != null) {
            val title = getString(
                if (isUpdate) R.string.mastercard_success_update_title
                else R.string.mastercard_success_activate_title
            )
            val text = getString(
                if (isUpdate) R.string.mastercard_success_update_message
                else R.string.mastercard_success_activate_message
            )
            DialogUtils.showDialogWithClose(
                fragmentContext,
                R.drawable.ic_success,
                title,
                text,
                getString(R.string.okay)
            ) {
                // Closing the dialog returns the host activity to the settings menu.
                activity.showSettingsMenu()
            }
        }
    }

}
