/*
 * Edits the street, city and postcode of a contact address held by an activity-scoped
 * PersonalDataViewModel. onCreateView inflates the binding, fills the fields from the view model's
 * contacts, then attaches text watchers and focus listeners. On every keystroke a watcher caches
 * its field's text, shows or hides that field's error view and sends all three cached values to
 * the view model. Shown city or postcode errors pull the country title down below them through a
 * ConstraintSet. Losing focus in any field hides the keyboard.
 */
package app.contacts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.FragmentPersonalDataChangeAddressBinding
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.isValidName
import app.dialogs.isValidStreet
import app.viewmodel.PersonalDataViewModel
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContactAddressFragment : BaseFragment() {

    private val viewModel: PersonalDataViewModel by activityViewModel()
    private lateinit var view: FragmentPersonalDataChangeAddressBinding
    /**
     * Cached field texts, so that each watcher can send a full address and showInvalidFields can
     * check all three fields.
     */
    private var city = ""
    private var street = ""
    private var postcode = ""

    private val streetListener = object : TextWatcher {
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            street = p0.toString()
            // The street is checked with the street rule (street and house number). Unlike city
            // and postcode, a street error does not move the country title.
            val isInvalidStreet = !street.isValidStreet()
            if (isInvalidStreet) {
                view.streetError.visibility = View.VISIBLE
            } else {
                view.streetError.visibility = View.GONE
                showInvalidFields()
            }
            // All three cached values are sent on every change, not only the edited field.
            requireViewModel().onAddressChanged(city, street, postcode)
        }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
        override fun afterTextChanged(p0: Editable?) {
        }
    }
    private val cityListener = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            city = p0.toString()
            // City is checked with the name rule instead of a dedicated city rule.
            val isInvalid = !city.isValidName()
            if (isInvalid) {
                view.cityError.visibility = View.VISIBLE
                showFieldError(R.id.city_error)
            } else {
                view.cityError.visibility = View.GONE
                showInvalidFields()
            }
            requireViewModel().onAddressChanged(city, street, postcode)
        }
    }

    private val postcodeListener = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            postcode = p0.toString()
            // Postcode is valid from five characters on, e.g. "1234" has count 4 and shows the
            // error, while "12345" hides it.
            val isInvalid = postcode.count() < 5
            if (isInvalid) {
                view.postcodeError.visibility = View.VISIBLE
                showFieldError(R.id.postcode_error)
            } else {
                view.postcodeError.visibility = View.GONE
                showInvalidFields()
            }
            requireViewModel().onAddressChanged(city, street, postcode)
        }
    }

    private val focusChangedListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { _, b ->
            if (b == false) {
                hideKeyboardFromFragment()
            }
        }

    /**
     * Re-shows errors for any other field that is still invalid, because the field that just
     * became valid may have moved the title. It only shows errors; hiding is left to each watcher.
     * City is handled before postcode, so when both are invalid the title ends up below the
     * postcode error.
     */
    private fun showInvalidFields() {
        val isInvalidCity = !city.isValidName()
        if (isInvalidCity) {
            view.cityError.visibility = View.VISIBLE
            showFieldError(R.id.city_error)
        }
        val isInvalidPostcode = postcode.count() < 5
        if (isInvalidPostcode) {
            view.postcodeError.visibility = View.VISIBLE
            showFieldError(R.id.postcode_error)
        }
        val isInvalidStreet = !street.isValidStreet()
        if (isInvalidStreet) {
            view.streetError.visibility = View.VISIBLE
        }
    }

    /**
     * Rewrites only the top constraint of country_title, so the last call decides where the title
     * sits.
     */
    private fun showFieldError(viewLocation: Int) {
        val constraintLayout: ConstraintLayout = view.root
        // places the country title below the given view
        ConstraintSet().apply {
            clone(constraintLayout)
            // The margin of 10 is in pixels, as ConstraintSet.connect takes it.
            connect(R.id.country_title, ConstraintSet.TOP, viewLocation, ConstraintSet.BOTTOM, 10)
            applyTo(constraintLayout)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = FragmentPersonalDataChangeAddressBinding.inflate(inflater,container,false)
        // Values are set before the listeners are attached, so filling the fields does not fire
        // the watchers or send an address to the view model.
        setupValues()
        setupListeners()

        return view.root
    }

    private fun setupListeners() {
        view.streetEdit.addTextChangedListener(streetListener)
        view.cityEdit.addTextChangedListener(cityListener)
        view.postcodeEdit.addTextChangedListener(postcodeListener)
        view.streetEdit.setOnFocusChangeListener(focusChangedListener)
        view.cityEdit.setOnFocusChangeListener(focusChangedListener)
        view.postcodeEdit.setOnFocusChangeListener(focusChangedListener)
        // A tap outside the fields asks the root for focus; if it takes it, the focused field
        // loses focus and focusChangedListener hides the keyboard.
        view.root.setOnClickListener { view.root.requestFocus() }
    }

    private fun setupValues() {
        view.streetEdit.setText(requireViewModel().contacts.value?.addressStreet ?: "")
        view.cityEdit.setText(requireViewModel().contacts.value?.addressCity ?: "")
        view.countryValue.setText(requireViewModel().contacts.value?.addressCountry ?: "")
        view.postcodeEdit.setText(requireViewModel().contacts.value?.addressZIP ?: "")

        // The caches are read back from the fields, so a missing contacts value leaves them as
        // empty strings.
        city = view.cityEdit.text.toString()
        postcode = view.postcodeEdit.text.toString()
        street = view.streetEdit.text.toString()
    }

    private fun requireViewModel(): PersonalDataViewModel {
        return viewModel
    }
}
