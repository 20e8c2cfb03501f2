/*
 * Shows the final onboarding success screen, whose button asks the hosting OnboardingActivity to
 * go to the main screen. onCreateView inflates the binding and wires the click, so binding is
 * usable only after that call. The analytics screen name comes from a fixed key, and the view
 * model is resolved through Koin from the activity's store only on first access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboardingSuccessBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import app.viewmodel.OnboardingMainViewModel
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.resolveViewModel

class ConfigurationSuccessFragment : BaseFragment(), KoinComponent {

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

    lateinit var binding: FragmentOnboardingSuccessBinding

    private val successKey = "configuration_3_success"

    /**
     * The cast to a nullable type yields null when the fragment is detached, so the click then
     * does nothing, while a host of another type makes the cast throw.
     */
    private fun onNextClicked(fragment: ConfigurationSuccessFragment, view: View) {
        (fragment.activity as OnboardingActivity?)?.navigateToMain()
    }

    override val analyticsScreen: String
        get() = successKey

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingSuccessBinding.inflate(inflater, container, false)

        binding.onboardingSuccessButton.setOnClickListener { onNextClicked(this, it) }
        return binding.root
    }
}
