/*
 * Shows the details of the operation being confirmed and starts the SMS code request. The
 * operation code picks which detail blocks are visible and how requestInfo is read, and the stored
 * value appears through maskAccountNumber with 'X'. Pressing submit starts the SMS retriever, asks
 * the view model for a token, and on success hands control to the parent holder fragment. The
 * parent must be a TfaHolderFragment, and requestInfo must match the operation code, or the casts
 * fail.
 */
package app.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentTfaFirstStepBinding
import app.dialogs.hide
import app.dialogs.maskAccountNumber
import app.dialogs.show
import app.mobile.api.OtpOperationCode
import app.viewmodel.BaseTFAViewModel
import app.viewmodel.BooleanValue
import app.viewmodel.OtpRequest
import app.viewmodel.UserDataRequest
import com.soldara.cfg.hbk.mobile.SMSBroadcastReceiver
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * First Fragment of the holder flow.
 * Displays the information of the process to be validated and requests the SMS code.
 */
class TfaFirstStepFragment(
    val requestType: OtpOperationCode,
    private val requestInfo: OtpRequest,
    val viewModel: BaseTFAViewModel
) : BaseFragment() {

    /**
     * Assigned only in onCreateView, so touching it before the view exists throws.
     */
    private lateinit var binding: FragmentTfaFirstStepBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTfaFirstStepBinding.inflate(inflater, container, false)
        // Must follow the inflate call, since setUpUi reads the binding.
        setUpUi()
        return binding.root
    }

    private fun setUpUi() {
        // Codes not listed fall to the empty branch and keep the layout's default visibility.
        when (requestType) {
            OtpOperationCode.PASSWORD_CHANGE,
            OtpOperationCode.MASTERCARD_IDC,
            OtpOperationCode.FINGERPRINT_SETTINGS,
            OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE,
            OtpOperationCode.CARD_PIN_CHANGE-> {
                binding.optionalInfo.hide()
                binding.variableContent.hide()
                binding.addressContainer.hide()
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> {
                binding.addressContainer.hide()
                binding.optionalInfo.show()
                binding.addressContainer.hide()
                binding.optionalTitle.text = getString(R.string.email)
                // For the email and address codes, requestInfo must be a UserDataRequest or this
                // cast throws.
                val newEmail = (requestInfo as UserDataRequest).getData().emailAddress
                binding.optionalContent.text = newEmail
            }
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS -> {
                val info = requestInfo as UserDataRequest
                binding.optionalInfo.hide()
                binding.addressContainer.show()
                binding.cityValue.text = info.getData().addressCity
                binding.countryValue.text = info.getData().country
                binding.streetValue.text = info.getData().addressStreet
                binding.postcodeValue.text = info.getData().addressPostcode
            }
            OtpOperationCode.CASH_CLICK -> {
                binding.addressContainer.hide()
                binding.optionalTitle.visibility = View.GONE
                // requestInfo must be a BooleanValue here; true selects the enable text and false
                // the disable text.
                binding.optionalContent.text = if ((requestInfo as BooleanValue).getValue()) {
                    getString(R.string.settings_drabetor_whitelist_toEnable)
                } else {
                    getString(R.string.settings_drabetor_whitelist_toDisable)
                }
            }
            OtpOperationCode.CASH_CLICK_SETTINGS -> {
                binding.variableContent.hide()
                binding.optionalTitle.visibility = View.GONE
            }
            else -> { }
        }

        binding.submitButton.setOnClickListener {
            onSendCodeClick(it)
        }

        binding.content.text = maskAccountNumber(viewModel.getStoredValue(), 'X')

    }

    private fun onSendCodeClick(it: View?) {
        // Runs in the fragment's lifecycle scope, and the retriever is started before the token
        // request, so it is already running when the request goes out.
        lifecycleScope.launch {
            val context = requireContext()
            SMSBroadcastReceiver.startSmsRetriever(context)
            val result = viewModel.requestSMSToken(requestType)
            // A false result leaves this step on screen and shows nothing.
            if (result) {
                notifyHolder()
            }
        }
    }

    private fun notifyHolder() {
        // Unchecked cast: it throws if there is no parent or it is another type.
        val holder = parentFragment as TfaHolderFragment
        holder.finishHolder()
    }

}
