/*
 * Displays the user's personal details and lets them start editing each field. Each edit button
 * sets an UpdateUserDataType state on the activity-scoped view model. In onStart, the fragment
 * subscribes to the name, surname, contacts and email-status LiveData with the view lifecycle as
 * owner. Contact values are shown unchanged except the mobile number, which is masked. The email
 * status controls an error line under the email field, which can hold a tappable resend link; the
 * link opens a confirmation dialog and then, through a view model callback, a success dialog.
 */
package app.contacts

import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.PersonalDataDetailsBinding
import app.dialogs.DialogUtils
import app.dialogs.applyUnderlineSpan
import app.viewmodel.ChangeEmailStatus
import app.viewmodel.PersonalDataViewModel
import app.viewmodel.UpdateUserDataType
import com.soldara.cfg.hbk.mobile.Data.Models.UserContacts
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PersonalDataDetailsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Every bind and listener method reads it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: PersonalDataDetailsBinding
    private val viewModel: PersonalDataViewModel by activityViewModel()
    init { screenName = "account_personalData" }
    override val analyticsScreen: String
        get() = screenName

    // Shows the prefix followed by the last four digits, or a placeholder for short numbers
    private fun maskPhoneNumber(number: String): String {
        val context = context

        // For example, "01701234567" (11 characters) yields the prefix followed by "4567", while
        // "1234" gets the placeholder; if the fragment has no context, the placeholder is empty.
        return if (number.isNotEmpty() && number.length >= 5) {
            context?.getString(R.string.personal_data_mobile_phone_prefix) +
                    number.substring(number.length - 4, number.length)
        } else {
            context?.getString(R.string.personal_data_empty_detail).orEmpty()
        }
    }

    /**
     * Click handler for the resend link in the email error text. It opens an email dialog showing
     * the pending new email, or an empty string if none is known. On confirmation it asks the view
     * model to resend, and the callback shows the sent dialog.
     */
    private val onResendEmailConfirmation = object : ClickableSpan() {
        override fun onClick(widget: View) {
            DialogUtils.showEmailDialog(
                requireContext(),
                viewModel.emailStatus.value?.newEmail.orEmpty(),
                getString(R.string.go_to_personal_data),
                confirmAction = {
                    lifecycleScope.launch {
                        viewModel.resendConfirmationEmail {
                            onConfirmationEmailSent()
                        }
                    }
                },
            )
        }
    }

    private fun onConfirmationEmailSent() {
        // Launches on the main dispatcher so the dialog is built on the UI thread, whatever thread
        // the view model calls back on.
        CoroutineScope(Dispatchers.Main).launch {
            DialogUtils.showBasicDialog(
                requireContext(),
                R.drawable.ic_success,
                getString(R.string.email_sent),
                getString(R.string.email_sent_info),
                getString(R.string.back_to_personal_data),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PersonalDataDetailsBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    /**
     * The subscriptions are tied to viewLifecycleOwner, so they end when the view is destroyed.
     */
    override fun onStart() {
        super.onStart()
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        viewModel.firstName.observe(viewLifecycleOwner) { bindFirstName(it) }
        viewModel.surname.observe(viewLifecycleOwner) { bindSecondaryText(it) }
        viewModel.contacts.observe(viewLifecycleOwner) { bindContacts(it) }
    }

    private fun bindFirstName(firstName: String?) {
        binding.firstNameValue.text = firstName
    }

    private fun bindSecondaryText(surname: String?) {
        binding.lastNameValue.text = surname
    }

    private fun bindContacts(contacts: UserContacts) {
        with(binding) {
            emailValue.text = contacts.email
            mobileNumberValue.text = maskPhoneNumber(contacts.mobilePhone)
            phoneNumberValue.text = contacts.phoneNumber
            countryValue.text = contacts.addressCountry
            cityValue.text = contacts.addressCity
            streetValue.text = contacts.addressStreet
            postcodeValue.text = contacts.addressZIP
        }
    }

    private fun setupClickListeners() {
        binding.emailEdit.setOnClickListener(::onChangeEmailClick)
        binding.addressEdit.setOnClickListener(::onChangeAddressClick)
        binding.nameEdit.setOnClickListener(::onChangeNameClick)
        binding.mobileNumbersEdit.setOnClickListener(::onChangeNumberClick)
        binding.landlineEdit.setOnClickListener(::onChangeLandlineClick)
        // The email-status observer is registered alongside the click listeners because its
        // handler enables, disables and fades the email edit button set up above.
        viewModel.emailStatus.observe(viewLifecycleOwner, ::updateEmailStatus)
    }

    private fun onChangeEmailClick(view: View) {
        viewModel.setState(UpdateUserDataType.CHANGE_EMAIL)
    }

    private fun onChangeAddressClick(view: View) {
        viewModel.setState(UpdateUserDataType.CHANGE_ADDRESS)
    }

    private fun onChangeNameClick(view: View) {
        viewModel.setState(UpdateUserDataType.CHANGE_NAME)
    }

    private fun onChangeNumberClick(view: View) {
        viewModel.setState(UpdateUserDataType.CHANGE_NUMBER)
    }

    private fun onChangeLandlineClick(view: View) {
        viewModel.setState(UpdateUserDataType.CHANGE_LANDLINE)
    }

    /**
     * UNCONFIRMED sets isError true and isPending false, giving error text with a resend link and
     * an active edit button at full opacity. PENDING_CHANGE sets both flags, so the text names the
     * new email and the button is disabled and faded to 0.4. Any other status hides the error line
     * and restores full opacity.
     */
    private fun updateEmailStatus(status: ChangeEmailStatus) {
        val isError = status.status == ChangeEmailStatus.EmailValidity.UNCONFIRMED ||
                status.status == ChangeEmailStatus.EmailValidity.PENDING_CHANGE
        val isPending = status.status == ChangeEmailStatus.EmailValidity.PENDING_CHANGE

        when  (status.status) {
            ChangeEmailStatus.EmailValidity.UNCONFIRMED -> {
                val resendLink = getString(R.string.settings_unconfirmed_email_link)
                val unconfirmedLabel = getString(
                    R.string.settings_unconfirmed_email_prompt,
                    status.newEmail,
                ) + ' ' + resendLink


                // The link text is appended to the label and also passed on its own, together with
                // the resend span and the black colour.
                binding.emailError.applyUnderlineSpan(
                    unconfirmedLabel,
                    resendLink,
                    requireContext().getColor(R.color.color_black),
                    onResendEmailConfirmation
                )
            }

            ChangeEmailStatus.EmailValidity.PENDING_CHANGE -> {

                binding.emailError.text = getString(R.string.pending_email_change, status.newEmail)
            }

            else -> {}
        }

        binding.emailEdit.isEnabled = !isPending
        val opacity = if(!isPending) {
            1f
        } else {
            0.4f
        }

        with(binding) {
            emailEdit.alpha = opacity
            emailValue.alpha = opacity
            emailError.isVisible = isError
        }
    }

}
