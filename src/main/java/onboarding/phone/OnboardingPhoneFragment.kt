/*
 * Hosts the phone step of onboarding: it inflates its layout, shows the step label from the
 * activity-scoped view model and puts OnboardingPhoneProvideFragment into an inner frame through
 * the child fragment manager. Child fragments call back into the logo and navigation methods
 * through parentFragment. binding and frame must therefore be set in onCreateView before those
 * calls. navigateToSmsTan swaps Onboarding2FAFragment into the same frame on the back stack. A tap
 * on the root closes the keyboard.
 */
package onboarding.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.OnboardingPhoneBinding
import app.drabetor.Onboarding2FAFragment
import app.dialogs.animateHide
import app.dialogs.animateShow
import app.dialogs.hide
import app.dialogs.hideKeyboardFromFragment
import app.viewmodel.OnboardingMainViewModel
import fragments.base.BaseFragment
import de.solbenex.onlinebanking.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingPhoneFragment : BaseFragment() {

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OnboardingPhoneBinding
    lateinit var frame: FrameLayout

    /**
     * Scoped to the activity, so it is the same instance that the child fragments use.
     */
    private val viewModel by activityViewModel<OnboardingMainViewModel>()

    fun showLogo() {
        // Runs the hide animation on the logo view.
        binding.phoneLogo.animateHide()
    }

    fun hideLogo() {
        binding.phoneLogo.hide()
    }

    fun makeLogoInvisible() {
        // Runs the show animation on the logo view.
        binding.phoneLogo.animateShow()
    }

    fun popBackStack() {
        // Pops synchronously. The first child was also added to the back stack, so popping while
        // only it remains empties the frame.
        childFragmentManager.popBackStackImmediate()
    }

    fun navigateToSmsTan() {
        // Slide animations apply only when entering and exiting. The back stack entry lets
        // popBackStack return to the phone input.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left
            )
            .replace(frame.id, Onboarding2FAFragment())
            .addToBackStack(Onboarding2FAFragment::class.java.name)
            .commit()

        showLogo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingPhoneBinding.inflate(inflater, container, false)
        frame = binding.phoneFrame
        binding.phoneStep.setText(viewModel.getCurrentStepLabel())

        // The initial child is also placed on the back stack under its class name.
        childFragmentManager
            .beginTransaction()
            .replace(
                frame.id,
                OnboardingPhoneProvideFragment()
            )
            .addToBackStack(
                OnboardingPhoneProvideFragment::class.java.name,
            )
            .commit()

        binding.root.setOnClickListener(::onRootClick)
        return binding.root
    }

    private fun onRootClick(v: View) {
        // Closes the soft keyboard, then asks the root to take focus away from any focused input.
        hideKeyboardFromFragment(this@OnboardingPhoneFragment)
        binding.root.requestFocus()
    }
}
