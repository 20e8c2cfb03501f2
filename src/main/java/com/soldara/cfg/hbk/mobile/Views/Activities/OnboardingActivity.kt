/*
 * Hosts an onboarding wizard: each step returned by the view model's getNextWizardStep is mapped
 * to a fragment that replaces the content of onboardingFrame with a slide animation. Navigation
 * starts in onCreate and continues whenever navigationEvents emits NEXTSTEP; TFA reaches the
 * tagged phone fragment and LOGIN swaps to the login screen. Some steps are skipped by asking for
 * the next step again, and any step without its own case ends the wizard by opening MainActivity.
 * Fragments the activity must find later are added under tags, which the TFA handler and
 * dispatchTouchEvent look up.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.binding.OnboardingActivityBinding
import app.config.WebRoute
import app.dialogs.clearLightStatusBar
import app.onboarding.ConfigurationSuccessFragment
import app.onboarding.OnboardingStepFragment
import app.onboarding.WebPageFragment
import onboarding.card.OnboardingCardFragment
import onboarding.card.OnboardingCardPinFragment
import app.onboarding.email.ConfirmEmailFragment
import app.onboarding.password.OnboardingPwFragment
import app.onboarding2.BiometricOnboardingFragment
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import app.viewmodel.LoginStep
import app.viewmodel.OnboardingMainViewModel
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.WizardStep
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import onboarding.phone.OnboardingPhoneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.onboarding.MastercardFragment
import ui.onboarding.OnboardingFragment

class OnboardingActivity : BaseActivity() {
    private lateinit var binding: OnboardingActivityBinding
    private lateinit var contentFrame: FrameLayout

    override lateinit var coordinatorLayout: CoordinatorLayout

    private val onboardingViewModel: OnboardingMainViewModel by viewModel()
    override lateinit var baseViewModel: DialogViewModel

    /**
     * The OTP_ACTIVATE step adds the phone fragment under this tag, and the TFA event finds it by
     * the same tag.
     */
    private val phoneFragmentTag = "PHONE_FRAGMENT"

    /**
     * Back presses are swallowed, so the back key can neither leave the wizard nor step backwards
     * in it.
     */
    override fun onBackPressed() {
        /* no back */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated and set before super.onCreate, so coordinatorLayout and the views
        // already exist when the base class's onCreate runs.
        binding = OnboardingActivityBinding.inflate(layoutInflater)
        coordinatorLayout = binding.snackBarHolder
        clearLightStatusBar()
        contentFrame = binding.onboardingFrame
        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        baseViewModel = onboardingViewModel
        observeViewModel()

        // The first step is shown here only when getCurrentStep() returns -1; for any other value
        // onCreate does not replace the content.
        if (onboardingViewModel.getCurrentStep() == -1) {
            navigateByWizardStep()
        }

        // Each event navigates only when getContentIfNotHandled returns a step; LoginStep values
        // other than the three handled ones are ignored.
        onboardingViewModel.navigationEvents.observe(this) {
            it.getContentIfNotHandled()?.let { step ->
                when (step) {
                    LoginStep.NEXTSTEP -> navigateByWizardStep()
                    // Requires OTP_ACTIVATE to have added OnboardingPhoneFragment under
                    // phoneFragmentTag; the non-null cast throws if no fragment has that tag.
                    LoginStep.TFA -> (supportFragmentManager.findFragmentByTag(phoneFragmentTag) as OnboardingPhoneFragment).navigateToSmsTan()
                    LoginStep.LOGIN -> navigateToLogin()
                    else -> {}
                }
            }
        }
    }

    private fun navigateToLogin() {
        // Both exits finish this activity, so back from the login or main screen does not return
        // to the wizard.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Each call replaces whatever is in onboardingFrame without adding a back-stack entry;
     * commitAllowingStateLoss lets the transaction run even after state was saved, at the risk of
     * it not being restored.
     */
    fun replaceFragment(fragment: Fragment, tag: String? = null) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left)
            .replace(contentFrame.id, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun navigateByWizardStep() {
        // Every call pulls one step from getNextWizardStep. Early-return cases either skip ahead
        // by calling this method again or add a tagged fragment themselves; the rest fall through
        // to one untagged replaceFragment at the end.
        val fragment: BaseFragment = when (onboardingViewModel.getNextWizardStep()) {
            WizardStep.INTRO_USER_WITHOUT_NUMBER -> {
                // skip INTRO_USER_WITHOUT_NUMBER step
                navigateByWizardStep()
                return
            }

            WizardStep.INTRO_NEW_USER,
            WizardStep.INTRO_USER_WITH_NUMBER -> OnboardingStepFragment()

            WizardStep.PASSWORD_CHANGE -> OnboardingPwFragment()

            WizardStep.MASTERCARD_IDC_ENROLMENT, WizardStep.MASTERCARD_IDC_EM_CERT_OUTDATED -> MastercardFragment()
            WizardStep.INTRO_MASTERCARD_IDC -> OnboardingFragment()

            WizardStep.OTP_ACTIVATE -> {
                // The tag lets the later TFA event find this fragment.
                replaceFragment(OnboardingPhoneFragment(), phoneFragmentTag)
                return
            }

            WizardStep.CONFIRM_EMAIL -> {
                ConfirmEmailFragment()
            }

            WizardStep.OTP_ACTIVATE_LETTER, WizardStep.OTP_UPDATE_WITHOUT_NUMBER -> {
                WebPageFragment.newInstance(WebRoute.MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION.key)
            }

            WizardStep.OTP_UPDATE_WITH_NUMBER -> {
                WebPageFragment.newInstance(WebRoute.NEW_NUMBER_VERIFICATION_ONBOARDING_REGISTRATION.key)
            }

            WizardStep.OTP_ACTIVATE_READONLY -> {
                WebPageFragment.newInstance(WebRoute.MOBILE_NUMBER_VERIFICATION_READONLY.key)
            }

            WizardStep.FINGERPRINT -> {
                // Without usable biometrics the fingerprint step is skipped by moving on to the
                // next step.
                val biometricAuthenticator = BiometricAuthenticator(this)

                if (biometricAuthenticator.canAuthenticate()) {
                    BiometricOnboardingFragment()
                } else {
                    navigateByWizardStep()
                    return
                }
            }

            WizardStep.EPIN_CARD_SET -> {
                // The class's simple name is used as the tag so that dispatchTouchEvent can find
                // this fragment.
                replaceFragment(OnboardingCardFragment(), OnboardingCardFragment::class.simpleName)
                return
            }

            WizardStep.EPIN_CARD_SET_PART_2 -> {
                OnboardingCardPinFragment()
            }

            WizardStep.SUCCESS -> ConfigurationSuccessFragment()

            else -> {
                // Any step not matched above ends onboarding by opening MainActivity.
                navigateToMain()
                return
            }
        }

        replaceFragment(fragment)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is forwarded, and only while the card fragment is in the manager under
        // its tag; afterwards the event always goes on to super, so normal dispatch still happens.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val cardFragment =
                supportFragmentManager.findFragmentByTag(OnboardingCardFragment::class.simpleName)

            if (cardFragment != null)
                (cardFragment as OnboardingCardFragment).onTouchOutside(currentFocus, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    // PUSH WILL NOT AUTO DISPLAY ON THIS ACTIVITY
    override fun openMainActivity(notificationData: NotificationData) {
    }

    /**
     * The root gets a blurred background and the wizard frame is hidden before the base
     * implementation runs.
     */
    override fun bringContentToFront() {
        //Display blurry background
        val rootParent = binding.root
        setupBlurryBackground(rootParent)

        //Hide layout content
        binding.onboardingFrame.visibility = View.INVISIBLE
        super.bringContentToFront()
    }
}
