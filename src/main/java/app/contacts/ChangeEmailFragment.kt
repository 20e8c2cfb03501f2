package app.contacts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentPersonalDataChangeEmailBinding
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.isValidEmail
import app.viewmodel.PersonalDataViewModel
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Form for a new e-mail address, entered twice. Every edit is passed to the shared view model,
 * which enables the activity's save button only for a valid, repeated and changed address; save
 * then starts the SMS confirmation (PERSONAL_DATA_CHANGE_EMAIL).
 */
class ChangeEmailFragment : BaseFragment() {

    private val viewModel: PersonalDataViewModel by activityViewModel()
    private lateinit var view: FragmentPersonalDataChangeEmailBinding
    private var email = ""
    private var repeatedEmail = ""

    private val emailListener = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            email = p0.toString().trim()
            view.emailError.visibility = if (email.isValidEmail()) View.GONE else View.VISIBLE
            // The repetition is checked again, since it may now match or no longer match.
            if (repeatedEmail.isNotEmpty()) showRepeatError()
            viewModel.onEmailChanged(email, repeatedEmail)
        }
        override fun afterTextChanged(p0: Editable?) {
        }
    }

    private val repeatedEmailListener = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            repeatedEmail = p0.toString().trim()
            showRepeatError()
            viewModel.onEmailChanged(email, repeatedEmail)
        }
        override fun afterTextChanged(p0: Editable?) {
        }
    }

    private val focusChangedListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboardFromFragment()
            }
        }

    private fun showRepeatError() {
        view.repeatEmailError.visibility = if (repeatedEmail == email) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = FragmentPersonalDataChangeEmailBinding.inflate(inflater, container, false)
        view.emailEdit.addTextChangedListener(emailListener)
        view.repeatEmailEdit.addTextChangedListener(repeatedEmailListener)
        view.emailEdit.setOnFocusChangeListener(focusChangedListener)
        view.repeatEmailEdit.setOnFocusChangeListener(focusChangedListener)
        // Tapping the background takes focus away from an edit, which hides the keyboard.
        view.root.setOnClickListener { view.root.requestFocus() }
        return view.root
    }
}
