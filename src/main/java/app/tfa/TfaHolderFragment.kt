package app.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.FragmentTfaHolderBinding
import app.dialogs.hide
import app.dialogs.show
import app.mobile.api.OtpOperationCode
import app.viewmodel.BaseTFAViewModel
import app.viewmodel.OtpRequest
import fragments.base.BaseFragment

/**
 * Hosts the OTP steps of one operation in child_frame: first TfaFirstStepFragment, which shows
 * what is being confirmed and requests the SMS code, then, once the code was sent, TFAFragment,
 * where the code is entered. save is the host's button that TFAFragment styles and listens to;
 * step is the optional "n/m" label of a longer flow.
 */
class TfaHolderFragment(
    private val save: TextView,
    private val operationCode: OtpOperationCode,
    private val request: OtpRequest,
    private val viewModel: BaseTFAViewModel,
    private val step: String? = null
) : BaseFragment() {

    private lateinit var binding: FragmentTfaHolderBinding

    init {
        screenName = TfaHolderFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTfaHolderBinding.inflate(inflater, container, false)
        if (step != null) {
            binding.stepNumber.text = step
            binding.stepNumber.show()
        } else {
            binding.stepNumber.hide()
        }
        // The first step is added once; a recreated view keeps the step already shown.
        if (childFragmentManager.findFragmentById(binding.childFrame.id) == null) {
            showStep(TfaFirstStepFragment(operationCode, request, viewModel))
        }
        return binding.root
    }

    /**
     * Called by TfaFirstStepFragment once the SMS code was sent: the code entry replaces it.
     */
    fun finishHolder() {
        showStep(TFAFragment(save, operationCode, request, viewModel))
    }

    private fun showStep(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(binding.childFrame.id, fragment)
            .commit()
    }
}
