/*
 * Runs an onboarding step where the user picks a secret question from a list and types an answer,
 * which is then enrolled through the activity-scoped OnboardingMainViewModel. onCreateView asks
 * for the questions, observes them to enable the question picker, and observes the enrollment
 * result to show an error dialog. The submit button is enabled only when a question index is
 * chosen and the answer is non-blank, and an input filter strips certain characters as they are
 * typed. The error dialog's action moves on through the view model, while skip moves on through
 * the activity.
 */
package ui.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.MastercardOnboardingBinding
import app.dialogs.DialogUtils
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.setGroupOnClickListener
import app.viewmodel.Event
import app.viewmodel.OnboardingMainViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import text.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class MastercardFragment : BaseFragment() {
    private lateinit var binding: MastercardOnboardingBinding
    /**
     * ownerProducer ties the view model to the hosting activity, so its state outlives this
     * fragment's view.
     */
    private val viewModel by viewModel<OnboardingMainViewModel>(ownerProducer = { requireActivity() })
    /**
     * Index into viewModel.secretQuestions; -1 means no question picked yet, which keeps the
     * submit button disabled in textWatcher.
     */
    private var chosenIndex = -1
    private var configKey = "configuration_1_mastercardIDcheck"


    override val analyticsScreen: String
        get() = configKey

    private fun requestNext() {
        viewModel.navigateToNextStep()
    }

    /**
     * The dialog's action is requestNext, so after an enrollment error the flow advances to the
     * next step instead of staying here.
     */
    private fun showErrorDialog() {
        DialogUtils.showSimpleDialog(
            fragmentContext,
            R.drawable.ic_mastercard_dialog,
            getString(R.string.mastercard_error_popup_title),
            getString(R.string.mastercard_error_popup_desc),
            getString(R.string.okay),
            action = ::requestNext
        )
    }

    /**
     * {@inheritDoc}
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = MastercardOnboardingBinding.inflate(inflater, container, false)
        // The fetch runs asynchronously; its result reaches the UI only through the
        // secretQuestions observer registered two lines below.
        lifecycleScope.launch { viewModel.getMastercardSecretQuestions() }
        binding.onboardingMastercardStep.text = viewModel.getCurrentStepLabel()
        viewModel.secretQuestions.observe(viewLifecycleOwner) { secQuestions -> showQuestionGroup(secQuestions) }
        binding.onboardingMastercardAnswer.addTextChangedListener(textWatcher)
        binding.onboardingMastercardButton.setOnClickListener { onSubmitClicked(it) }
        binding.mastercardLayout.setOnClickListener { focusInputField(it) }
        binding.onboardingMastercardAnswer.setOnFocusChangeListener { view: View?, b: Boolean -> onInputFocusChanged(view, b) }
        binding.onboardingMastercardSkip.setOnClickListener { onNextButtonClicked(it) }
        binding.onboardingMastercardInfo.setOnClickListener { showMastercardInfo(it) }
        // Replaces any filters already set on the answer field with the single special-character
        // filter.
        binding.onboardingMastercardAnswer.filters = arrayOf(inputFilter)
        // enrollmentDone carries an Event, so a true value opens the error dialog only once even
        // if the same event is delivered again.
        viewModel.enrollmentDone.observe(viewLifecycleOwner) { result -> onErrorResult(result) }
        return binding.root
    }

    /**
     * Passes on only the inserted slice s[d, e), re-indexed to start at 0; a null result keeps the
     * input as typed.
     */
    private var inputFilter = InputFilter { s: CharSequence?, d, e, f, g, h -> filterSpecialChars(s?.subSequence(d, e), 0, e - d, f, g, h) }

    private fun showQuestionGroup(secQuestions: ArrayList<String>?) {
        // The picker is wired up only when at least one question arrived; with a null or empty
        // list the label and group stay as laid out.
        if (secQuestions != null && secQuestions.size > 0) {
            binding.onboardingMastercardQuestion.text = getString(R.string.default_mastercard)
            binding.mastercardQuestionGroup.setGroupOnClickListener(chooseListener)
        }
    }

    /**
     * Reading the list again inside the callback makes the label show the item at the chosen
     * position from the current value.
     */
    private val chooseListener = View.OnClickListener {
        viewModel.secretQuestions.value?.let { items ->
            DialogUtils.showListDialog(fragmentContext, anchorAboveTrigger = true, items = items) { position: Int ->
                viewModel.secretQuestions.value?.let { items ->
                    chosenIndex = position
                    binding.onboardingMastercardQuestion.text = items[position]
                    // Re-runs the enable check, because picking a question changes chosenIndex
                    // without any edit to the answer text.
                    textWatcher.afterTextChanged(binding.onboardingMastercardAnswer.text)
                }
            }
        }
    }

    private fun hasText(text: Editable?): Boolean {
        return !(text.isNullOrBlank())
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            binding.onboardingMastercardButton.apply {
                var enabled = false
                // editable!! throws if the watcher is ever called with null, even though hasText
                // alone would treat null as empty.
                if (hasText(editable!!) && chosenIndex != -1) {
                    setBackgroundResource(de.solbenex.onlinebanking.R.drawable.enabled_button)
                    enabled = true
                } else {
                    setBackgroundResource(de.solbenex.onlinebanking.R.drawable.disabled_button)
                }
                isEnabled = enabled
            }
        }
    }

    /**
     * A % or ; is removed and the result filtered again, while a $ is removed without recursion;
     * since those branches recurse, all three end up removed. For example "a%$" drops % to "a$",
     * then $ to give "a". Null means nothing to strip.
     */
    private fun filterSpecialChars(
        s: CharSequence?,
        start: Int,
        end: Int,
        spanned: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (s == null) return null
        return when {
            s.contains("%") -> {
                removeRemaining(StringUtils.removeCharacters(s, "%"), spanned, dstart, dend)
            }
            s.contains(";") -> {
                removeRemaining(StringUtils.removeCharacters(s, ";"), spanned, dstart, dend)
            }
            s.contains("$") -> {
                StringUtils.removeCharacters(s, "$")
            }
            else -> {
                null
            }
        }
    }

    private fun removeRemaining(text: CharSequence?, spanned: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // A null from the recursive pass means nothing is left to strip, so the cleaned text is
        // returned; each pass removes one character kind, so recursion ends.
        return filterSpecialChars(text, 0, text?.length ?: 0, spanned, dstart, dend) ?: text
    }

    private fun onErrorResult(event: Event<Boolean>) {
        // Only a true result taken once from the event shows the error dialog; false or an already
        // handled event does nothing.
        event.getContentIfNotHandled()?.let {
            if (it) {
                showErrorDialog()
            }
        }
    }
    /**
     * Request focus on the layout when it is clicked.
     *
     * @param view Click event view
     */
    private fun focusInputField(view: View) {
        // When the layout can take focus, it pulls focus off the answer field, which lets
        // onInputFocusChanged hide the keyboard.
        binding.mastercardLayout.requestFocus()

    }
    /**
     * Handle input focus change.
     *
     * @param view Click event view
     * @param hasFocus Focus status
     */
    private fun onInputFocusChanged(view: View?, hasFocus: Boolean) {
        // The keyboard is hidden only when the answer field loses focus, never when it gains it.
        if (!hasFocus) {
            hideKeyboardFromFragment(this)
        }
    }
    /**
     * Handle mastercard submission.
     *
     * @param view The click event view.
     */
    private fun onSubmitClicked(view: View) {
        lifecycleScope.launch {
            viewModel.secretQuestions.value?.let { questions ->
                val question = questions[chosenIndex]
                val answer = binding.onboardingMastercardAnswer.text.toString()
                // Whether biometric credentials are already stored is sent along with the question
                // and answer to the enrollment.
                val hasStoredCreds = biometric.crypto.BiometricAuthenticator(fragmentContext).hasStoredCredentials()
                viewModel.enrollMasterCard(question, answer, hasStoredCreds)
            }
        }
    }

    /**
     * Handle skip button click.
     *
     * @param view Click event view
     */
    private fun onNextButtonClicked(view: View) {
        (activity as OnboardingActivity).navigateByWizardStep()
    }
    /**
     * Show mastercard info popup.
     *
     * @param view Click event view
     */
    private fun showMastercardInfo(view: View) {
        // Informational dialog with no icon and no action, so it only shows the text and closes.
        DialogUtils.showBasicDialog(
            fragmentContext,
            null,
            getString(R.string.mastercard_id_check),
            getString(R.string.mastercard_id_check_popup_text),
            getString(R.string.okay)
        )
    }
}
