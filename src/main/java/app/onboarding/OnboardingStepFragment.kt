/*
 * Shows the onboarding intro screen with a start button that asks the hosting OnboardingActivity
 * to advance the wizard, and a test button that sends the view model down its login-on-failure
 * path. The view model is resolved through Koin from the activity's view model store on first
 * access, so it is shared with the activity and any other fragment that looks it up the same way.
 * binding is set only in onCreateView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboardingIntroBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import app.viewmodel.OnboardingMainViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.resolveViewModel

class OnboardingStepFragment: BaseFragment(), KoinComponent {

    lateinit var binding: FragmentOnboardingIntroBinding

    // View model shared with the hosting activity
    private val viewModel: OnboardingMainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModelStore = requireActivity().viewModelStore
        val extras = defaultViewModelCreationExtras
        resolveViewModel(
            vmClass = OnboardingMainViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * A null activity skips the step, while a host that is not an OnboardingActivity makes the
     * cast throw.
     */
    private fun onNextClicked(fragment: OnboardingStepFragment, view: View) {
        (fragment.activity as OnboardingActivity?)?.navigateByWizardStep()
    }

    private fun onDebugClicked(fragment: OnboardingStepFragment, view: View) {
        // First access here triggers the lazy Koin lookup, which needs the fragment to be attached
        // because requireActivity throws otherwise.
        fragment.viewModel.goToLoginOnFailure()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingIntroBinding.inflate(inflater, container, false)

        binding.onboardingIntroStart.setOnClickListener { onNextClicked(this, it) }
        // Test button is only shown for DEV build flavors
        binding.testGeneric.visibility = if ("prodDE".contains("DEV", false)) View.VISIBLE else View.GONE
        binding.testGeneric.setOnClickListener { onDebugClicked(this, it) }

        return binding.root
    }

}
