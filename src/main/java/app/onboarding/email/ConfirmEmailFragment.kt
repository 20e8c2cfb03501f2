package app.onboarding.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.OnboardingEmailBinding
import app.dialogs.isValidEmail
import app.viewmodel.OnboardingMainViewModel
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Onboarding step CONFIRM_EMAIL: the user enters an e-mail address, which the shared view model
 * sends for confirmation (OnboardingMainViewModel.confirmEmail) before the wizard moves on.
 */
class ConfirmEmailFragment : BaseFragment() {

    // Shared with the hosting activity
    private val viewModel by activityViewModel<OnboardingMainViewModel>()
    private lateinit var binding: OnboardingEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingEmailBinding.inflate(inflater, container, false)
        binding.emailStep.text = viewModel.getCurrentStepLabel()
        binding.emailError.visibility = View.GONE
        binding.emailButton.setOnClickListener { onConfirmClick() }
        return binding.root
    }

    /**
     * An invalid address only shows the error; a valid one is stored in the view model and sent.
     */
    private fun onConfirmClick() {
        val email = binding.emailEdit.text.toString().trim()
        if (!email.isValidEmail()) {
            binding.emailError.visibility = View.VISIBLE
            return
        }
        binding.emailError.visibility = View.GONE
        viewModel.email = email
        lifecycleScope.launch {
            viewModel.confirmEmail()
        }
    }
}
