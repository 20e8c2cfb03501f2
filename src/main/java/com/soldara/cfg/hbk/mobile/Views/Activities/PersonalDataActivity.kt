/*
 * Hosts the screens for viewing and changing personal data in one frame, switching the shown
 * fragment whenever the view model emits a new UpdateUserDataType. Each change screen sets the
 * title and wires the top-bar save button to a view-model LiveData that enables it. Pressing save
 * on the address or email screen emits an operation code, which is checked by checkForBlock before
 * a TfaHolderFragment takes over the frame. The activity and every fragment share the one
 * PersonalDataViewModel, which drives navigation through its states, operationCodes and
 * successDialog events.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.PersonalDataBinding
import app.config.LoadingState
import app.contacts.ChangeEmailFragment
import app.contacts.ChangeNumberFragment
import app.contacts.ContactAddressFragment
import app.contacts.PersonalDataChangeLandlineFragment
import app.contacts.PersonalDataChangeNameFragment
import app.contacts.PersonalDataDetailsFragment
import app.dialogs.DialogUtils
import app.dialogs.hide
import app.dialogs.show
import app.mobile.api.OtpOperationCode
import app.tfa.TfaHolderFragment
import app.ui.BaseActivity
import app.viewmodel.Credentials
import app.viewmodel.DialogViewModel
import app.viewmodel.PersonalDataViewModel
import app.viewmodel.UpdateUserDataType
import app.viewmodel.UserDataRequest
import com.soldara.cfg.hbk.mobile.Data.Models.UpdateUserDataForm
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalDataActivity : BaseActivity() {
    private val viewModel: PersonalDataViewModel by viewModel()
    private lateinit var viewBinding: PersonalDataBinding
    /**
     * Set in onCreate before super.onCreate, so it already holds the snackbar holder when the base
     * class's onCreate runs.
     */
    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel
    /**
     * Exposed so it can be handed to TfaHolderFragment; it is assigned in onCreate after
     * observeViewModel, but it is only read later inside the operation-code callback.
     */
    lateinit var save: TextView

    /**
     * Nothing is added to the back stack here, so each call swaps the frame content outright and
     * the system back action cannot return to the previous fragment.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left
            )
            .replace(viewBinding.personalInfoFrame.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Swaps the fragment, adjusts the title for that type, and then lets updateViewsForState set
     * the top-bar buttons; types not listed leave the screen unchanged.
     */
    private fun handleNavigation(type: UpdateUserDataType) {
        when (type) {
            UpdateUserDataType.CHANGE_EMAIL -> {
                replaceFragment(ChangeEmailFragment())
                setupEmailForm()
            }

            UpdateUserDataType.DETAILS -> {
                replaceFragment(PersonalDataDetailsFragment())
                viewBinding.title.text =
                    getString(R.string.personal_data_details_main_title)
                viewBinding.title.show()
            }

            UpdateUserDataType.CHANGE_ADDRESS -> {
                replaceFragment(ContactAddressFragment())
                setupAddressForm()
            }

            UpdateUserDataType.CHANGE_NAME -> {
                replaceFragment(PersonalDataChangeNameFragment())
                setupNameForm()
            }

            UpdateUserDataType.CHANGE_NUMBER -> {
                replaceFragment(ChangeNumberFragment())
                hideTitle()
            }

            UpdateUserDataType.CHANGE_LANDLINE -> {
                replaceFragment(PersonalDataChangeLandlineFragment())
                hideTitle()
            }

            else -> {}
        }
        // For CHANGE_NUMBER and CHANGE_LANDLINE this changes nothing, so the bar keeps whatever
        // visibility the previous type left.
        updateViewsForState(type)
    }

    /**
     * Builds the credentials payload for the two-factor step, mixing the stored contacts with the
     * values being edited in the view model.
     */
    fun buildUpdateForm(operationCode: OtpOperationCode): Credentials {
        val form = when (operationCode) {
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS -> {
                // For an address change, email, phone and country come from the stored contacts,
                // while street, postcode and city are the view model's edited values.
                viewModel.contacts.value?.run {
                    UpdateUserDataForm(
                        email,
                        viewModel.street,
                        phoneNumber,
                        viewModel.postcode,
                        viewModel.city,
                        addressCountry
                    )
                }
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> {
                // For an email change, only the email is replaced by pendingEmail; every address
                // field and the phone keep their stored values.
                viewModel.contacts.value?.run {
                    UpdateUserDataForm(
                        viewModel.pendingEmail,
                        addressStreet,
                        phoneNumber,
                        addressZIP,
                        addressCity,
                        addressCountry
                    )
                }
            }
            else -> UpdateUserDataForm()
        } ?: UpdateUserDataForm()
        return UserDataRequest(form)
    }

    // Runs [action] if a status exists for the operation code, otherwise calls requestSmsToken and shows the operation error.
    fun checkForBlock(operationCode: OtpOperationCode, action: () -> Unit) {
        lifecycleScope.launch {
            viewModel.getOtpStatus(operationCode)?.let { action() } ?: run {
                viewModel.requestSMSToken(operationCode)
                DialogUtils.showOperationCountdownDialog(this@PersonalDataActivity, operationCode)
            }
        }
    }


    private fun setupAddressForm() {
        viewBinding.title.text =
            applicationContext.getString(R.string.personal_data_change_address_title)
        // Binds the save button's enabled state to the address form's validity.
        viewModel.canSaveAddress.observe(this) { updateAddressSaveEnabled(it) }
        // Save does not submit the address directly; it emits the operation code, and
        // observeViewModel reacts to it with the two-factor flow.
        viewBinding.save.setOnClickListener {
            viewModel.setOperationCode(OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS)
        }
    }

    private fun updateAddressSaveEnabled(enabled: Boolean) {
        viewBinding.save.isEnabled = enabled
        viewBinding.save.setTextAppearance(
            if (enabled) R.style.TextBodyWhiteRight2 else R.style.TextBodyWhiteRight2_Disable
        )
    }

    private fun setupEmailForm() {
        viewBinding.title.text =
            applicationContext.getString(R.string.personal_data_change_email_title)
        // Binds the save button's enabled state to whether the email has been changed.
        viewModel.emailChanged.observe(this) { updateEmailSaveEnabled(it) }
        viewBinding.save.setOnClickListener {
            viewModel.setOperationCode(OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL)
        }
    }

    private fun updateEmailSaveEnabled(enabled: Boolean) {
        viewBinding.save.isEnabled = enabled
        viewBinding.save.setTextAppearance(
            if (enabled) R.style.TextBodyWhiteRight2 else R.style.TextBodyWhiteRight2_Disable
        )
    }

    private fun setupNameForm() {
        // Only the name screen resets the save label, so after the name screen the other forms
        // keep this label.
        viewBinding.save.text = getString(R.string.save_button_text)
        viewBinding.title.text =
            applicationContext.getString(R.string.personal_data_change_name_title)
        viewModel.imageValid.observe(this) { updateNameSaveEnabled(it) }
        viewBinding.save.setOnClickListener {
            // The name is uploaded directly from a coroutine, with no operation code and no
            // two-factor step.
            lifecycleScope.launch { viewModel.uploadNewName() }
        }
    }

    private fun updateNameSaveEnabled(enabled: Boolean) {
        viewBinding.save.isEnabled = enabled
        viewBinding.save.setTextAppearance(
            if (enabled) R.style.TextBodyWhiteRight2 else R.style.TextBodyWhiteRight2_Disable
        )
    }

    private fun hideTitle() {
        viewBinding.title.hide()
    }

    private fun updateViewsForState(type: UpdateUserDataType) {
        when (type) {
            UpdateUserDataType.CHANGE_EMAIL, UpdateUserDataType.CHANGE_ADDRESS, UpdateUserDataType.CHANGE_NAME -> {
                with(viewBinding) {
                    save.visibility = View.VISIBLE
                    // Each form opens with save disabled; it is enabled only by the matching
                    // LiveData observer set up in the setup method.
                    save.isEnabled = false
                    cancel.visibility = View.VISIBLE
                    backButton.visibility = View.GONE
                    cancel.setOnClickListener { viewModel.goToDetails() }
                }
            }

            UpdateUserDataType.DETAILS -> {
                with(viewBinding) {
                    save.visibility = View.GONE
                    cancel.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    title.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
    }

    /**
     * Layout used while the two-factor fragment is shown: only cancel stays visible, and it
     * returns to the details screen.
     */
    private fun configureBackLayout() {
        with(viewBinding) {
            save.visibility = View.GONE
            cancel.visibility = View.VISIBLE
            backButton.visibility = View.GONE
            title.visibility = View.GONE
            cancel.setOnClickListener { viewModel.goToDetails() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before any other step, because coordinatorLayout, replaceFragment
        // and observeViewModel all read it.
        viewBinding = PersonalDataBinding.inflate(layoutInflater)
        coordinatorLayout = viewBinding.snackBarHolder
        super.onCreate(savedInstanceState)
        // Hands the shared view model to the base class as its dialog view model.
        baseViewModel = viewModel
        // The details screen is shown first without going through handleNavigation, so its top-bar
        // state comes only from the layout until a DETAILS state arrives.
        replaceFragment(PersonalDataDetailsFragment())
        observeViewModel()
        save = viewBinding.save
        setContentView(viewBinding.root)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.states.observe(this) { event ->
            event.getContentIfNotHandled()?.let { handleNavigation(it) }
        }

        // Any success event sends the user back to the details screen.
        viewModel.successDialog.observe(this) { event -> event.getContentIfNotHandled()?.let { viewModel.goToDetails() } }

        viewBinding.backButton.setOnClickListener {
            val currentFragment =
                supportFragmentManager.findFragmentById(viewBinding.personalInfoFrame.id)
            // These two screens are left through the view model back to the details screen; every
            // other fragment falls through to the default back handling.
            if (currentFragment is ChangeNumberFragment || currentFragment is PersonalDataChangeLandlineFragment) {
                viewModel.goToDetails()
            } else {
                onBackPressed()
            }
        }

        viewModel.operationState.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                // Every status other than LOADING, including errors, hides the loading indicator.
                if (it.status == LoadingState.Status.LOADING) showLoading() else hideLoading()
            }
        }

        viewModel.operationCodes.observe(this) { event ->
            event.getContentIfNotHandled()?.let { operationCode ->
                checkForBlock(OtpOperationCode.PERSONAL_DATA_CHANGE) {
                    val updateForm = buildUpdateForm(operationCode)
                    replaceFragment(
                        TfaHolderFragment(
                            save,
                            operationCode,
                            updateForm,
                            viewModel
                        )
                    )
                    // Called after the two-factor fragment is in place, so the top bar offers only
                    // cancel while verification is pending.
                    configureBackLayout()
                }
            }
        }
    }
}
