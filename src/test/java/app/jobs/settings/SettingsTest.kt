package app.jobs.settings

import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.jobs.card.confirmWithSms
import app.jobs.card.customer
import app.jobs.card.loadedPage
import app.start.AppTest
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {
    companion object {
        /** The app reads the server's address once, when App starts: the server must run before the first test's App. */
        @JvmStatic @org.junit.BeforeClass fun startBank() { server }
    }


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
        settings.findViewById<EditText>(R.id.pw_input2)!!.setText("Winter2026")
        waitFor("save enabled") { settings.findViewById<View>(R.id.save)!!.takeIf { it.isEnabled } }.performClick()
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
}
