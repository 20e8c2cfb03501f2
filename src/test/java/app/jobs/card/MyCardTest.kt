package app.jobs.card

import android.content.ClipboardManager
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.WebLinks
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.cardcontrol.CardControlActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.changereferencenumber.ChangeReferenceNumberActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class MyCardTest : AppTest() {
    companion object {
        /** The app reads the server's address once, when App starts: the server must run before the first test's App. */
        @JvmStatic @org.junit.BeforeClass fun startBank() { server }
    }


    /** H2: card control opens with the card's toggles; switching off ATM blocks it at the bank. */
    @Test
    fun cardControlBlocksAtm() {
        val control = openFromMyCardMenu<CardControlActivity>()
        val list = control.findViewById<RecyclerView>(R.id.card_controls_recycler)!!
        val atm = waitFor("the card controls") { list.getChildAt(0)?.findViewById<CompoundButton>(R.id.switch_setting) }
        assertTrue(atm.isChecked)
        atm.performClick()
        waitFor("ATM blocked at the bank") {
            customer().getAsJsonObject("card").getAsJsonObject("controls").get("ATM").asBoolean.takeIf { it }
        }
    }

    /** H9: "wallet" in card control opens Google Wallet (its web page when the app is not installed). */
    @Test
    fun walletOpensGoogleWallet() {
        val control = openFromMyCardMenu<CardControlActivity>()
        waitFor("the wallet button") { control.findViewById<View>(R.id.wallet)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        assertEquals(WebLinks.GOOGLE_WALLET_URL, nextStarted(control).data.toString())
    }

    /** H5: a new reference IBAN, consent ticked, confirmed by SMS code: the bank stores it, the app returns home. */
    @Test
    fun referenceAccountChange() {
        val screen = openFromMyCardMenu<ChangeReferenceNumberActivity>()
        waitFor("the form") { screen.findViewById<EditText>(R.id.iban) }.setText("DE02 1203 0000 0000 2020 51")
        screen.findViewById<CheckBox>(R.id.check)!!.performClick()
        waitFor("okay enabled") { screen.findViewById<View>(R.id.okayBtn)!!.takeIf { it.isEnabled } }.performClick()
        confirmWithSms(screen, "REFERENCE_BANK_ACCOUNT_CHANGE")
        waitFor("the new IBAN at the bank") { customer().get("iban").asString.takeIf { it == "DE02120300000000202051" } }
    }

    /**
     * H3, first steps: "card PIN" in card control opens BradeLorActivity, whose info screen loads the card's PIN
     * info and lets the user continue. (PAN entry, new PIN and the SMS step are not driven yet.)
     */
    @Test
    fun cardPinChangeStarts() {
        val control = openFromMyCardMenu<CardControlActivity>()
        waitFor("the card PIN button") { control.findViewById<View>(R.id.card_pin)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        val pin = open<BradeLorActivity>(nextStarted(control))
        waitFor("continue enabled") { pin.findViewById<View>(R.id.continue_btn)?.takeIf { it.isEnabled } }
    }
}
