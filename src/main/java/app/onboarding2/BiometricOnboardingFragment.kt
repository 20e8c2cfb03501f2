/*
 * Onboarding screen that lets the user enrol biometrics or skip them. On creation it shows the
 * wizard step label from the activity-shared onboarding view model, asks the authenticator which
 * sensor the device has, and adapts the title, description, button and icon to it. Confirming runs
 * an encrypt-mode biometric prompt, and skipping stores a flag in secure preferences. A successful
 * prompt, a skip, and a device with no biometrics all advance the wizard through the host, so the
 * fragment context must be an OnboardingActivity or the casts fail.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fragments.base.BaseFragment
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import app.binding.FragmentOnboardBiometricsBinding
import de.solbenex.onlinebanking.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.analytics.SecurePreferences
import app.config.BiometricType
import app.viewmodel.OnboardingMainViewModel

/**
 * Biometric fragment in onboarding
 * Screen to allow user to validate or bypass biometrics
 */
class BiometricOnboardingFragment: BaseFragment(), KoinComponent {
  /**
   * Scoped to the host activity, so this is the same view model instance the other onboarding
   * steps see.
   */
  private val userSession by activityViewModel<OnboardingMainViewModel>()
  private val biometricViewModel by inject<SecurePreferences>()

  /**
   * Reported as the analytics screen name; nothing in this class reassigns it.
   */
  private var configKey = "configuration_2_faceID"

  override val analyticsScreen: String
    get() = configKey

  lateinit var biometricHelper: BiometricAuthenticator

  lateinit var view: FragmentOnboardBiometricsBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    view = FragmentOnboardBiometricsBinding.inflate(inflater, container, false)

    // Bind the user step from view model
    view.step.text = userSession.getCurrentStepLabel()

    // Must be assigned before showBiometricIcon and the click handlers run, since reading the
    // lateinit earlier throws.
    biometricHelper = BiometricAuthenticator(fragmentContext)

    // Source of knowledge about biometric type supported by user device
    showBiometricIcon(biometricHelper.getBiometricType())

    // UI listeners
    view.onboaridngBioButton.setOnClickListener { onConfirmClick(it) }
    view.onboardingBioSkip.setOnClickListener { onSkipClick(it) }

    return view.root
  }

  /**
   * encryptionError is passed as null, so only processError is handled here, and it delegates to
   * the view model's generic error.
   */
  private fun onConfirmClick(v: View) {
    // Start biometric
    biometricHelper.authenticateToEncrypt(
        fragment = this,
        processSuccess = {
          // Navigate next
          (fragmentContext as OnboardingActivity).navigateByWizardStep()
        },
        encryptionError = null,
        processError = {
          userSession.launchGenericError()
        }
    )
  }

  /**
   * Writes HASSKIPPEDBIOMETRICS as true before advancing, so the choice is stored even though no
   * prompt ran.
   */
  private fun onSkipClick(v: View) {
    // Save parameter biometrics set - skipped
    biometricViewModel.putBoolean("HASSKIPPEDBIOMETRICS", true)

    // Navigate next
    (fragmentContext as OnboardingActivity).navigateByWizardStep()
  }

  /**
   * Show user localized text dependent on biometric sensor
   */
  private fun showBiometricIcon(biometricType: BiometricType) {
    when (biometricType) {
      // This navigation happens inside onCreateView, before the view is returned; the return skips
      // the text and icon setup.
      BiometricType.NONE -> {
        // Biometric not supported in user device
        (fragmentContext as OnboardingActivity).navigateByWizardStep()
        return
      }
      BiometricType.FINGERPRINT -> {
        val keyword = getString(R.string.fingerprint)
        applyTexts(keyword)
        view.onboardingBioLogo.setImageResource(R.drawable.ic_fingerprint)
      }
      // IRIS shares the face wording and icon, because there is no separate iris resource.
      BiometricType.IRIS,
      BiometricType.FACE -> {
        val keyword = getString(R.string.face_id)
        applyTexts(keyword)
        view.onboardingBioLogo.setImageResource(R.drawable.ic_face_id)
      }
    }
  }

  private fun applyTexts(keyword: String) {
    view.title.text = getString(R.string.onboarding_bio_title, keyword)
    // The description format string receives the sensor keyword twice, for example the fingerprint
    // text in both placeholders.
    view.desc.text = getString(R.string.onboarding_bio_desc, keyword, keyword)
    view.onboaridngBioButton.text = getString(R.string.onboarding_bio_button, keyword)
  }

}
