package ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentMastercardIntroBinding
import org.koin.core.component.KoinComponent
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import fragments.base.BaseFragment

/**
 * First onboarding step. Its only action is handing control back to the activity's wizard.
 */
class OnboardingFragment() : BaseFragment(), KoinComponent {
    lateinit var binding: FragmentMastercardIntroBinding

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
        // Passing false for attachToRoot leaves attaching the view to the fragment host.
        binding = FragmentMastercardIntroBinding.inflate(inflater, container, false)
        // The activity cast is nullable, so a click after the fragment is detached does nothing.
        binding.button.setOnClickListener { onNextClicked(it) }
        return binding.root
    }

    /**
     * Navigate to next wizard step.
     *
     * @param view The clicked view
     */
    private fun onNextClicked(view: View) {
        (activity as OnboardingActivity?)?.navigateByWizardStep()
    }
}
