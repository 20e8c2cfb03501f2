/*
 * Collects a new PIN twice in masked fields and enables the continue button only when both entries
 * pass the view model's length check and are equal. Focus listeners and text watchers are attached
 * in onResume and detached in onPause, and they rerun updateValidation to show a mismatch error or
 * a length error. Continue sends the first entry to the view model's trivial-PIN check. The
 * pinCheck result either advances the activity header or shows a dialog that clears both fields.
 * The view model comes from the hosting BradeLorActivity and must be assigned before setListeners
 * observes it.
 */
package app.bradelor.ui

import a8.DotPasswordTransformation
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import app.binding.BradeLorNewPinBinding
import app.dialogs.DialogUtils
import app.dialogs.hideKeyboardFromFragment
import cardpin.BradeLorViewModel
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch

class BradeLorNewPinFragment : BaseFragment() {

    private lateinit var binding: BradeLorNewPinBinding
    /**
     * Taken from the hosting activity rather than created here, so the PIN check runs on the
     * activity's view model.
     */
    private lateinit var viewModel: BradeLorViewModel

    private var pin1Watcher: TextWatcher? = null
    private var pin2Watcher: TextWatcher? = null
    /**
     * Set the first time field one reaches four characters and never reset here, so the jump to
     * field two happens once per fragment instance, even after the trivial-PIN dialog clears both
     * fields.
     */
    private var autoAdvanced = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BradeLorNewPinBinding.inflate(inflater, container, false)

        val activity = activity as? BradeLorActivity
        // If the activity is not a BradeLorActivity or has no viewModel, viewModel stays
        // uninitialized and the first use throws.
        activity?.viewModel?.let { viewModel = it }

        binding.pinInput1.transformationMethod = DotPasswordTransformation('\u25cf')
        binding.pinInput2.transformationMethod = DotPasswordTransformation('\u25cf')

        binding.pinError1.visibility = View.GONE
        binding.pinError2.visibility = View.GONE
        binding.continueBtn.isEnabled = false

        // Must run after viewModel is assigned, because setListeners observes viewModel.pinCheck.
        this.setListeners()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Watchers are recreated on every resume, so removing them here keeps each field at one
        // watcher; without this, each pause and resume cycle would add another.
        removeListeners()
    }

    override fun onResume() {
        super.onResume()
        addTextWatchers()
    }

    private fun removeListeners() {
        binding.pinInput1.onFocusChangeListener = null
        binding.pinInput2.onFocusChangeListener = null
        pin1Watcher?.let { binding.pinInput1.removeTextChangedListener(it) }
        pin2Watcher?.let { binding.pinInput2.removeTextChangedListener(it) }
    }

    private fun setListeners() {
        binding.contentContainer.setOnClickListener {
            hideKeyboardFromFragment(this)
            it.clearFocus()
        }

        binding.pinInput2.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardFromFragment(this)
                v.clearFocus()
                true
            } else {
                false
            }
        }

        binding.continueBtn.setOnClickListener {
            // Reuses the container's click handler to hide the keyboard before the check starts.
            binding.contentContainer.performClick()
            lifecycleScope.launch {
                // Only the first entry is sent, because the button is enabled only while the
                // second entry equals it.
                viewModel.checkTrivialPin(binding.pinInput1.text.toString())
            }
        }

        viewModel.pinCheck.observe(viewLifecycleOwner) { eventResult ->
            val isPinCompliant = eventResult.getContentIfNotHandled()
            // A null result matches neither branch, so nothing happens for it.
            if (isPinCompliant == true) {
                val activity = activity as? BradeLorActivity
                activity?.setupHeader()
            } else if (isPinCompliant == false) {
                DialogUtils.showSimpleDialog(
                    requireContext(),
                    R.drawable.ic_card_pin_invalid,
                    getString(R.string.onboarding_change_pin_trivial_pin_title),
                    getString(R.string.onboarding_change_pin_trivial_pin_body),
                    getString(R.string.okay),
                    null,
                    null,
                    false
                ) {
                    // Clearing the fields fires both watchers, and the explicit call afterwards
                    // re-evaluates with neither field flagged as being edited.
                    binding.pinInput1.text = null
                    binding.pinInput2.text = null
                    updateValidation(false, false)
                }
            }
        }
    }

    private fun addTextWatchers() {
        binding.pinInput1.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) updateValidation(false, false)
        }
        binding.pinInput2.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) updateValidation(false, false)
        }

        pin1Watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            // For example, typing "1234" runs validation with field one flagged as edited, so its
            // length error stays hidden, and then moves focus to field two.
            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { 
                updateValidation(pin1Changed = true, pin2Changed = false)
                if (!autoAdvanced && sequence?.length == 4) {
                    autoAdvanced = true
                    binding.pinInput2.requestFocus()
                }
            }
        }
        binding.pinInput1.addTextChangedListener(pin1Watcher)

        pin2Watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { 
                updateValidation(pin1Changed = false, pin2Changed = true)
            }
        }
        binding.pinInput2.addTextChangedListener(pin2Watcher)
    }

    /**
     * The changed flags mark the field being typed in, which hides that field's own length error
     * while the user is still editing it.
     */
    private fun updateValidation(pin1Changed: Boolean, pin2Changed: Boolean) {
        val pin1 = binding.pinInput1.text?.toString() ?: ""
        val pin2 = binding.pinInput2.text?.toString() ?: ""

        val isValid1 = viewModel.isValidPinLength(pin1)
        val isValid2 = viewModel.isValidPinLength(pin2)
        val pinsMatch = pin1 == pin2

        binding.continueBtn.isEnabled = isValid1 && isValid2 && pinsMatch

        val showNotMatchError = when {
            // This uses a substring test, not a prefix test. With pin1 "1234", typing "23" in
            // field two shows no error, while "13" shows the mismatch error immediately.
            pin2Changed && isValid1 && !pin1.contains(pin2) -> true
            pin1Changed && isValid2 && !pin2.contains(pin1) -> true
            // This catches two complete but different entries, for example after a focus change,
            // where both flags are false.
            isValid1 && isValid2 && !pinsMatch -> true
            else -> false
        }

        if (showNotMatchError) {
            binding.pinError1.visibility = View.GONE
            binding.pinError2.text = getString(R.string.onboarding_change_pin_confirm_pin_not_match_error)
            binding.pinError2.visibility = View.VISIBLE
            return
        }

        // The length error appears only for a non-blank entry that fails the check and is not
        // currently being edited.
        binding.pinError1.visibility = if (pin1.isNotBlank() && !isValid1 && !pin1Changed)
            View.VISIBLE
        else
            View.GONE
        // The text is set again because the mismatch branch may have replaced it earlier.
        binding.pinError2.text = getString(R.string.onboarding_change_pin_incomplete_error)
        binding.pinError2.visibility = if (pin2.isNotBlank() && !isValid2 && !pin2Changed)
            View.VISIBLE
        else
            View.GONE
    }

    companion object {
        private val TAG: String = BradeLorNewPinFragment::class.java.simpleName
    }
}
