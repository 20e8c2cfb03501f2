package app.jobs.onboarding

import app.onboarding.password.OnboardingPwFragment
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import de.solbenex.onlinebanking.R
import android.widget.TextView
import onboarding.phone.OnboardingPhoneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import android.content.Context
import biometric.crypto.BiometricAuthenticator
import org.robolectric.annotation.Config
import android.webkit.WebView
import app.analytics.AnalyticsTracker
import app.config.WebRoute
import app.onboarding.WebPageFragment
import android.view.View
import app.analytics.SecurePreferences
import app.onboarding2.BiometricOnboardingFragment
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OnboardingTest : WizardTest() {

    /** C1/C2: the wizard opens on the intro; "start" goes to the first counted step (the mobile number, 1/6). */
    @Test
    fun introLeadsToFirstStep() {
        startWizard().click(R.id.onboarding_intro_start)
        val phone = step(OnboardingPhoneFragment::class.java)
        assertEquals("1/6", phone.view<TextView>(R.id.onboarding_phone_step).text.toString())
    }

    /** C4: the number gets an SMS code; the code entered activates it at the bank. */
    @Test
    fun mobileNumberVerifiedBySms() {
        registerPhone()
        step(OnboardingPwFragment::class.java)
        assertEquals("+491769876543", customer().get("mobilePhoneOTP").asString)
    }

    /**
     * C5: a mobile-number step done on the bank's registration web: its page opens in the app's web view, and when the
     * page moves on to another registration page the wizard goes to its next step (the web, not the app, tells the bank).
     */
    @Test
    fun mobileNumberStepDoneOnWeb() {
        server.setCustomer(NEW_ACCOUNT, """{"wizardSteps": ["INTRO_NEW_USER", "OTP_ACTIVATE_LETTER", "PASSWORD_CHANGE"]}""")
        startWizard().click(R.id.onboarding_intro_start)
        val web = step(WebPageFragment::class.java).view<WebView>(R.id.start_webview)
        assertEquals(WebRoute.MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION.key,
            AnalyticsTracker.stripMcParamFromUrl(waitFor("the page loaded") { shadowOf(web).lastLoadedUrl }))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, WebRoute.CHANGE_PASSWORD_ONBOARDING_REGISTRATION.key)
        step(OnboardingPwFragment::class.java)
    }

    /** C3: the new password is stored at the bank (the next login takes it). */
    @Test
    fun newPasswordStored() {
        registerPhone()
        setPassword("Winter2025x")
        confirmEmailStep()
        assertEquals("Winter2025x", customer().get("password").asString)
    }

    private fun confirmEmailStep() = step(app.onboarding.email.ConfirmEmailFragment::class.java)

    /** C6: the e-mail address is sent for confirmation. */
    @Test
    fun emailSentForConfirmation() {
        registerPhone()
        setPassword("Winter2025x")
        confirmEmail("ben.neu@example.com")
        step(ui.onboarding.MastercardFragment::class.java)
        assertEquals("ben.neu@example.com", customer().get("unconfirmedEmail").asString)
    }

    /** C7: the security question is enrolled at the bank; the SDK step after it cannot run, so the app returns to login. */
    @Test
    fun mastercardEnrolmentStoredThenBlockedBySdk() {
        registerPhone()
        setPassword("Winter2025x")
        confirmEmail("ben.neu@example.com")
        enrolMastercard("Bello")
        val login = waitFor("back to login", 15) { org.robolectric.Shadows.shadowOf(onboarding).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("ACTIVE", customer().getAsJsonObject("mastercardIdc").get("status").asString)
    }

    /** C8 + C10: card number digits checked, the ePIN set at the bank; the success page opens home. */
    @Test
    fun cardPinSetThenHome() {
        registerPhone()
        setPassword("Winter2025x")
        confirmEmail("ben.neu@example.com")
        skipMastercard()
        setCardPin("2468")
        success().click(R.id.onboarding_success_button)
        assertEquals(MainActivity::class.java.name, nextStarted(onboarding).component!!.className)
        assertEquals("2468", customer().getAsJsonObject("card").get("pin").asString)
    }

    /** C9: where the device can authenticate, the wizard offers biometric login; "skip" stores that and goes on to the success page. */
    @Test
    fun biometricStepOfferedAndSkipped() {
        fingerprintDevice()
        onboarding = open(logIn("0123456789", "Sommer2024"))
        step(BiometricOnboardingFragment::class.java).view<View>(R.id.onboarding_bio_skip).performClick()
        success()
        assertTrue(GlobalContext.get().get<SecurePreferences>().getBoolean("HASSKIPPEDBIOMETRICS", false))
    }

    /** C9: the prompt confirmed by finger, the password is kept under the biometric key and the wizard goes on. */
    @Test
    @Config(shadows = [CryptoBiometricPrompt::class])
    fun biometricLoginEnabled() {
        val app = fingerprintDevice()
        onboarding = open(logIn("0123456789", "Sommer2024"))
        step(BiometricOnboardingFragment::class.java).view<View>(R.id.onboaridng_bio_button).performClick()
        waitFor("the biometric prompt") { CryptoBiometricPrompt.confirm }()
        success()
        val bio = BiometricAuthenticator(app)
        val stored = bio.cipherStorage.load(app, "biometric_prefs_2", Context.MODE_PRIVATE, "ciphertext_wrapper_2")!!
        assertEquals("Sommer2024", bio.decrypt(bio.cipherStorage.getDecryptCipher("BIOMETRIC_KEY", stored.initializationVector, true)))
    }

    /** C8: wrong card digits are refused with the tries the bank has left, and the card stays without PIN. */
    @Test
    fun wrongCardDigitsShowTriesLeft() {
        registerPhone()
        setPassword("Winter2025x")
        confirmEmail("ben.neu@example.com")
        skipMastercard()
        val card = enterCardDigits { '0' }
        val error = waitFor("the error text") { card.view<TextView>(R.id.wrong_pan_error_message).takeIf { it.text.isNotEmpty() } }
        assertEquals("Die Kartennummer ist falsch. Noch 2 Versuche.", error.text.toString())
        assertTrue(customer().getAsJsonObject("card").get("pin")?.isJsonNull ?: true)
    }
}
