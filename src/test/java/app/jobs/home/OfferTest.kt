package app.jobs.home

import app.start.ACCOUNT
import app.start.AppTest
import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.analytics.AnalyticsTracker
import android.widget.Button
import android.widget.EditText
import app.config.WebLinks
import app.drabetor.DesiredAmountKey
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import com.soldara.cfg.hbk.mobile.Views.custom.CustomPinEditText
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OfferTest : AppTest() {

    private fun card(main: MainActivity, frame: Int, id: Int): View =
        waitFor("view ${main.resources.getResourceEntryName(id)} of the card") { main.findViewById<View>(frame)?.findViewById<View>(id) }

    /** E1: a cash-click bubble amount paid out with the SMS code; the bank server books it. */
    @Test
    fun cashClickPayoutWithSmsCode() {
        val main = logInToMain()
        val bubble = card(main, R.id.first_card_frame_layout, R.id.big_bubble)
        waitFor("the amount bubble") { bubble.takeIf { it.visibility == View.VISIBLE } }
        tap(bubble.findViewById<View>(R.id.bubble_value)!!)
        val started = nextStarted(main)
        assertEquals(DrabeTorDesiredAmountActivity::class.java.name, started.component!!.className)
        val amount = started.getDoubleExtra(DesiredAmountKey.AMOUNT.key, 0.0)
        val desired: DrabeTorDesiredAmountActivity = open(started)
        val smsText = desired.getString(R.string.request_sms_tan)
        tap(waitFor("the SMS button") { desired.findViewById<android.widget.TextView>(R.id.confirm_button)?.takeIf { it.text.toString() == smsText } })
        val code = waitFor("the SMS code") { server.lastOtp(ACCOUNT, "CASH_CLICK") }
        waitFor("the code entry") { desired.findViewById<CustomPinEditText>(R.id.tfa_code_input) }.setCode(code)
        tap(desired.findViewById<View>(R.id.tfa_submit)!!)
        val balance = waitFor("the payout on the bank server") { customer().get("balance").asDouble.takeIf { it != -1280.46 } }
        assertEquals(-1280.46 - amount, balance, 0.001)
    }

    /** E2: an amount above the available one but within the maximum asks for a credit: the bank's credit page opens. */
    @Test
    fun largerAmountOpensCreditRequest() {
        val main = logInToMain()
        tap(card(main, R.id.first_card_frame_layout, R.id.choose_amount))
        val desired: DrabeTorDesiredAmountActivity = open(nextStarted(main))
        val input = waitFor("the amount field") { desired.findViewById<EditText>(R.id.amount_insert) }
        waitFor("the box info") { desired.findViewById<android.widget.TextView>(R.id.confirm_button)?.text?.takeIf { it.isNotEmpty() } }
        input.setText("3000")
        val creditText = desired.getString(R.string.cash_click_insert_amount_confirm_credit)
        tap(waitFor("the credit button") { desired.findViewById<android.widget.TextView>(R.id.confirm_button)?.takeIf { it.text.toString() == creditText && it.isEnabled } })
        val browser = nextStarted(desired)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The bank's own pages get the analytics visitor id appended.
        assertTrue(browser.dataString, browser.dataString!!.startsWith("https://www.musterbank.example/kredit"))
    }

    /** E3: the DispoClick card opens the bank's DispoClick web page in the app. */
    @Test
    fun dispoClickCardOpensWebPage() {
        server.setCustomer(ACCOUNT, "{\"offers\": ${offers("DISPOCLICK") { it.addProperty("boxType", "CDM") }}}")
        val main = logInToMain()
        tap(card(main, R.id.first_card_frame_layout, R.id.card_button))
        val web = nextStarted(main)
        assertEquals(GenericWebViewHolderActivity::class.java.name, web.component!!.className)
        assertEquals("DISPOCLICK", web.getStringExtra(WebLinks.webPageKey))
    }

    /** E4: the card-activation card requests a new card: success dialog. */
    @Test
    fun cardActivationRequestsNewCard() {
        val card = customer().getAsJsonObject("card").apply { addProperty("status", "INACTIVE") }
        server.setCustomer(ACCOUNT, "{\"card\": $card, \"offers\": ${offers("CARDACTIVATE")}}")
        val main = logInToMain()
        tap(card(main, R.id.first_card_frame_layout, R.id.card_button))
        val title = main.getString(R.string.card_activate_success_title)
        waitFor("the success dialog") { shownDialogWith(R.id.infoDialogTitle)?.takeIf { shownDialogText(R.id.infoDialogTitle) == title } }
    }

    /** E5: the limit card calls the bank after the user confirms. */
    @Test
    fun limitCardCallsTheBank() {
        server.setCustomer(ACCOUNT, "{\"offers\": ${offers("LIMIT") { it.addProperty("buttonTarget", "069123456") }}}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val main = logInToMain()
        tap(card(main, R.id.first_card_frame_layout, R.id.card_button))
        tap(waitFor("the call confirmation") { shownDialogWith(R.id.dialog_positive) }.findViewById<View>(R.id.dialog_positive)!!)
        val call = nextStarted(main)
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:069123456", call.dataString)
    }

    /** E6: a generic offer with an in-app link opens its page in the app's web view. */
    @Test
    fun genericOfferOpensItsLink() {
        server.setCustomer(ACCOUNT, "{\"offers\": ${offers("DISPOCLICK") {
            it.addProperty("boxType", "GENERIC"); it.addProperty("buttonAction", "LINK")
            it.addProperty("buttonTarget", "https://partner.example/angebot")
        }}}")
        val main = logInToMain()
        tap(card(main, R.id.first_card_frame_layout, R.id.card_button))
        val web = open<WebViewActivity>(nextStarted(main)).findViewById<WebView>(R.id.web_view_web)!!
        waitFor("the offer's page") { shadowOf(web).lastLoadedUrl?.takeIf { AnalyticsTracker.stripMcParamFromUrl(it) == "https://partner.example/angebot" } }
    }

    /** E1 branch: with the SMS code switched off the amount is paid out at once and the success dialog shows. */
    @Test
    fun cashClickPayoutWithoutSmsCode() {
        server.setCustomer(ACCOUNT, "{\"otpRequired\": {\"CASH_CLICK\": false}}")
        val main = logInToMain()
        val bubble = card(main, R.id.first_card_frame_layout, R.id.big_bubble)
        waitFor("the amount bubble") { bubble.takeIf { it.visibility == View.VISIBLE } }
        tap(bubble.findViewById<View>(R.id.bubble_value)!!)
        val started = nextStarted(main)
        val amount = started.getDoubleExtra(DesiredAmountKey.AMOUNT.key, 0.0)
        val desired: DrabeTorDesiredAmountActivity = open(started)
        val payText = desired.getString(R.string.cash_click_button_no_sms)
        tap(waitFor("the pay-out button") { desired.findViewById<android.widget.TextView>(R.id.confirm_button)?.takeIf { it.text.toString() == payText } })
        val title = desired.getString(R.string.cash_click_desired_amount_success)
        waitFor("the success dialog") { shownDialogWith(R.id.infoDialogTitle)?.takeIf { shownDialogText(R.id.infoDialogTitle) == title } }
        assertEquals(-1280.46 - amount, customer().get("balance").asDouble, 0.001)
    }
}
