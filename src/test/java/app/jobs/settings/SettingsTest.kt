package app.jobs.settings

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import app.jobs.onboarding.CryptoBiometricPrompt
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import org.robolectric.annotation.Config
import app.jobs.personal.dialogTitle
import app.jobs.personal.stub
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricPrompt
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.jobs.card.loadedPage
import app.start.AppTest
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {
    /** K1: the overview lists the sections with the customer's push settings and ends with the app version. */
    @Test
    fun overviewShowsSections() {
        val settings = openSettings()
        settingsRow(settings, R.string.settings_security)
        settingsRow(settings, R.string.settings_data_protection)
        val pushOffers = settingsRow(settings, R.string.important_news).findViewById<CompoundButton>(R.id.switch_setting)!!
        assertTrue(pushOffers.isChecked)
        val version = settingsRow(settings, R.string.settings_ender).findViewById<TextView>(R.id.info)!!
        assertTrue(version.text.startsWith("v 2.4.0"))
    }

    /** K8: switching off push "important news" stores it at the bank. */
    @Test
    fun pushSwitchIsStored() {
        val settings = openSettings()
        settingsRow(settings, R.string.important_news).findViewById<CompoundButton>(R.id.switch_setting)!!.performClick()
        waitFor("push offers off at the bank") {
            customer().getAsJsonObject("notifications").get("pushOffers").asBoolean.takeIf { !it }
        }
    }

    /** K7: "third-party consent" opens the bank's consent page inside settings. */
    @Test
    fun thirdPartyConsentPage() {
        val settings = openSettings()
        settingsRow(settings, R.string.settings_third_party_consent_setup).findViewById<View>(R.id.title)!!.performClick()
        assertEquals("/profile/einstellungen?edit=third-party-providers", Uri.parse(loadedPage(settings)).fragment)
    }

    /** K2: "change password", the new password twice, save, then the SMS step (O1): the bank takes the password. */
    @Test
    fun passwordChange() {
        val settings = openSettings()
        settingsRow(settings, R.string.settings_security_change_password).findViewById<View>(R.id.title)!!.performClick()
        waitFor("the password form") { settings.findViewById<EditText>(R.id.pw_input1) }.setText("Winter2026")
        val confirmation = settings.findViewById<EditText>(R.id.pw_input2)!!
        confirmation.setText("Winter2026")
        val save = waitFor("save enabled") { settings.findViewById<View>(R.id.save)!!.takeIf { it.isEnabled } }
        confirmation.setText("Winter202")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("save enabled with an unmatched confirmation", save.isEnabled)
        confirmation.setText("Winter2026")
        waitFor("save enabled") { save.takeIf { it.isEnabled } }.performClick()
        confirmWithSms(settings, "PASSWORD_CHANGE")
        waitFor("the new password at the bank") { customer().get("password").asString.takeIf { it == "Winter2026" } }
    }

    /** K4: switching on the cash-click whitelist, confirmed by SMS code: cash-click then needs no SMS code. */
    @Test
    fun cashClickWhitelistOn() {
        val settings = openSettings()
        val toggle = settingsRow(settings, R.string.settings_security_drabetor_whitelist).findViewById<CompoundButton>(R.id.switch_setting)!!
        assertFalse(toggle.isChecked)
        toggle.performClick()
        confirmWithSms(settings, "CASH_CLICK")
        waitFor("no SMS code for cash-click at the bank") {
            customer().getAsJsonObject("otpRequired").get("CASH_CLICK").asBoolean.takeIf { !it }
        }
    }

    /**
     * K3: "3D setup", a question from the list, the answer, the SMS step: the bank stores the new question and answer.
     * The SDK step after it (PushHandler.register) cannot run here.
     */
    @Test
    fun mastercardQuestionStoredThenBlockedBySdk() {
        val settings = openSettings()
        enterSecretQuestion(settings, "Bello")
        confirmWithSms(settings, "MASTERCARD_IDC")
        val idc = waitFor("the new answer at the bank") {
            customer().getAsJsonObject("mastercardIdc").takeIf { it.get("securityAnswer").asString == "Bello" }
        }
        assertEquals("Wie hieß Ihr erstes Haustier?", idc.get("securityQuestion").asString)
    }

    /** K3 on a phone turned while the Mastercard screen shows: the system rebuilds the screen, which still goes through the SMS step. */
    @Test
    fun mastercardScreenRebuiltByTheSystem() {
        val screen = settingsScreen()
        tapRow(screen.get(), R.string.settings_security_3D_setup)
        waitFor("the Mastercard screen") { screen.get().findViewById<View>(R.id.mastercard_question) }
        screen.recreate()
        answerSecretQuestion(screen.get(), "Bello")
        confirmWithSms(screen.get(), "MASTERCARD_IDC")
        waitFor("the new answer at the bank") {
            customer().getAsJsonObject("mastercardIdc").takeIf { it.get("securityAnswer").asString == "Bello" }
        }
    }

    /** K3 where the bank asks no SMS code for it: the question is stored and the app confirms the update. */
    @Test
    fun mastercardQuestionWithoutSmsCode() {
        server.setCustomer("0123456789", """{"otpRequired": {"CASH_CLICK": true, "MASTERCARD_IDC": false}}""")
        val settings = openSettings()
        enterSecretQuestion(settings, "Bello")
        assertEquals(settings.getString(R.string.mastercard_success_update_title), dialogTitle())
        assertEquals("Bello", customer().getAsJsonObject("mastercardIdc").get("securityAnswer").asString)
    }

    /** K5 on: the biometric switch, confirmed by SMS code, opens the prompt; the confirmed prompt stores the password encrypted. */
    @Test
    @Config(shadows = [CryptoBiometricPrompt::class])
    fun biometricOnStoresEncryptedPassword() {
        val settings = switchBiometricOn()
        waitFor("the biometric prompt") { CryptoBiometricPrompt.confirm }()
        val bio = BiometricAuthenticator(settings)
        val stored = waitFor("the encrypted password") {
            bio.cipherStorage.load(settings, "biometric_prefs_2", Context.MODE_PRIVATE, "ciphertext_wrapper_2")
        }
        assertEquals("Sommer2024", bio.decrypt(bio.cipherStorage.getDecryptCipher("BIOMETRIC_KEY", stored.initializationVector, true)))
    }

    /** K5 on, prompt cancelled: the "not set up" dialog. */
    @Test
    fun biometricPromptCancelled() {
        val settings = switchBiometricOn()
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        val title = waitFor("the cancel dialog") {
            shownDialogWith(R.id.ios_title)?.findViewById<TextView>(R.id.ios_title)
        }
        assertEquals(settings.getString(R.string.settings_biometric_cancel), title.text.toString())
    }

    /** K5 off: with biometric login set up, switching it off drops the stored encrypted password. */
    @Test
    fun biometricOffDropsStoredPassword() {
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("biometric_prefs_2", Context.MODE_PRIVATE)
        val settings = openSettings {
            fingerprintDevice()
            stored.edit().putString("ciphertext_wrapper_2", """{"cipherText":[1,2],"initializationVector":[3]}""").commit()
        }
        val toggle = settingsRow(settings, R.string.settings_security_biometric_setup).findViewById<CompoundButton>(R.id.switch_setting)!!
        assertTrue(toggle.isChecked)
        toggle.performClick()
        waitFor("the stored password dropped") { (!stored.contains("ciphertext_wrapper_2")).takeIf { it } }
    }

    /** K6: "consent" opens the consent SDK's preference centre. */
    @Test
    fun consentOpensPreferenceCentre() {
        val settings = openSettings()
        tapRow(settings, R.string.settings_consent)
        waitFor("the preference centre") {
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && shadowOf(it).title.toString() == "Präferenzen" }
        }
    }

    /** K9: with an unconfirmed address, the link under "e-mail notifications" sends the confirmation mail again. */
    @Test
    fun emailConfirmationSentAgain() {
        server.setCustomer("0123456789", """{"unconfirmedEmail": "anna.neu@mail.example"}""")
        val settings = openSettings()
        val error = settingsRow(settings, R.string.email_notifications).findViewById<TextView>(R.id.error)!!
        assertEquals(View.VISIBLE, error.visibility)
        val text = error.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(error)
        waitFor("the e-mail dialog") { shownDialogWith(R.id.dialogButton)?.findViewById<View>(R.id.dialogButton) }.performClick()
        assertEquals(settings.getString(R.string.email_sent), dialogTitle())
        val mails = stub("email").getAsJsonArray("mails")
        assertTrue(mails.last().asString.startsWith("mail to anna.neu@mail.example for account 0123456789"))
    }
}
