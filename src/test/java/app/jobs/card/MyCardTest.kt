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
import app.widgets.MyCardMenuItemType
import com.soldara.cfg.hbk.mobile.Views.mycard.cardcontrol.CardControlActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.changereferencenumber.ChangeReferenceNumberActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class MyCardTest : AppTest() {
    /** H1: the menu shows the IBAN grouped, the BIC and the account number; the copy icon copies the IBAN. */
    @Test
    fun menuShowsAndCopiesIban() {
        val root = openMyCardMenu(logInToMain()).requireView()
        assertEquals("DE89 3704 0044 0532 0130 00", root.findViewById<TextView>(R.id.ibanNumber)!!.text.toString())
        assertTrue(root.findViewById<TextView>(R.id.bic)!!.text.contains("COBADEFFXXX"))
        assertTrue(root.findViewById<TextView>(R.id.accountNumber)!!.text.contains("0123456789"))
        root.findViewById<View>(R.id.copyIban)!!.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("DE89370400440532013000", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(root.context.getString(R.string.my_card_copy_iban_success), ShadowToast.getTextOfLatestToast())
    }

    /** H2: card control opens with the card's last four digits and its toggles; switching off ATM blocks it at the bank. */
    @Test
    fun cardControlBlocksAtm() {
        val control = openFromMyCardMenu<CardControlActivity>(MyCardMenuItemType.CARDCONTROL)
        val list = control.findViewById<RecyclerView>(R.id.card_controls_recycler)!!
        val atm = waitFor("the card controls") { list.getChildAt(0)?.findViewById<CompoundButton>(R.id.switch_setting) }
        assertTrue(atm.isChecked)
        val picture = listOf(R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit)
        assertEquals("5678", picture.joinToString("") { control.findViewById<TextView>(it)!!.text })
        atm.performClick()
        waitFor("ATM blocked at the bank") {
            customer().getAsJsonObject("card").getAsJsonObject("controls").get("ATM").asBoolean.takeIf { it }
        }
    }

    /** H9: "wallet" in card control opens Google Wallet (its web page when the app is not installed). */
    @Test
    fun walletOpensGoogleWallet() {
        val control = openFromMyCardMenu<CardControlActivity>(MyCardMenuItemType.CARDCONTROL)
        waitFor("the wallet button") { control.findViewById<View>(R.id.wallet)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        assertEquals(WebLinks.GOOGLE_WALLET_URL, nextStarted(control).data.toString())
    }

    /** H5: a new reference IBAN, consent ticked, confirmed by SMS code: the bank stores it, the app returns home. */
    @Test
    fun referenceAccountChange() {
        val screen = openFromMyCardMenu<ChangeReferenceNumberActivity>(MyCardMenuItemType.REFERENCEACCOUNT)
        waitFor("the form") { screen.findViewById<EditText>(R.id.iban) }.setText("DE02 1203 0000 0000 2020 51")
        screen.findViewById<CheckBox>(R.id.check)!!.performClick()
        waitFor("okay enabled") { screen.findViewById<View>(R.id.okayBtn)!!.takeIf { it.isEnabled } }.performClick()
        confirmWithSms(screen, "REFERENCE_BANK_ACCOUNT_CHANGE")
        waitFor("the new IBAN at the bank") { customer().get("iban").asString.takeIf { it == "DE02120300000000202051" } }
    }

    /**
     * H3: "card PIN" in card control: info, the asked digits of the card number (the bank sends an SMS code), a
     * trivial PIN refused, a new PIN twice, the SMS code; the bank stores the new PIN, the app shows its success.
     */
    @Test
    fun cardPinChange() {
        val screen = openCardPinChange()
        val input = waitFor("the card number step") { stepView(screen, "BradeLorInputFragment") }
        typeAskedPanDigits(input, "5232123412345678")
        input.findViewById<View>(R.id.continue_btn)!!.performClick()
        val newPin = waitFor("the new PIN step") { stepView(screen, "BradeLorNewPinFragment") }
        typeNewPin(newPin, "1234")
        waitFor("the trivial-PIN dialog") { shownDialogWith(R.id.infoDialogButton) }.findViewById<View>(R.id.infoDialogButton)!!.performClick()
        typeNewPin(newPin, "7351")
        confirmWithSms(screen, "CARD_PIN_CHANGE")
        waitFor("the new PIN at the bank") { customer().getAsJsonObject("card").get("pin").asString.takeIf { it == "7351" } }
        assertEquals(screen.getString(R.string.change_car_pin_success_title),
            waitFor("the success dialog") { shownDialogText(R.id.infoDialogTitle) })
        shownDialogWith(R.id.infoDialogButton)!!.findViewById<View>(R.id.infoDialogButton)!!.performClick()
        waitFor("the screen closed") { screen.takeIf { it.isFinishing } }
    }

    /** H3 (O3): three wrong card numbers block the PIN change: the countdown dialog, whose button ends the screen. */
    @Test
    fun cardPinBlockedAfterWrongCardNumbers() {
        val screen = openCardPinChange()
        val input = waitFor("the card number step") { stepView(screen, "BradeLorInputFragment") }
        val next = input.findViewById<View>(R.id.continue_btn)!!
        for (attempt in 0..2) {
            typeAskedPanDigits(input, "5232124523456789")
            waitFor("continue enabled") { next.takeIf { it.isEnabled } }.performClick()
            if (attempt < 2) waitFor("the wrong-number answer") { input.findViewById<View>(R.id.wrong_pan_error_message)!!.takeIf { !next.isEnabled && it.visibility == View.VISIBLE } }
        }
        val dialog = waitFor("the blocked dialog") { shownDialogWith(R.id.dialog_timer) }
        assertEquals(screen.getString(R.string.change_card_pin_pan_blocked_error_message), dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        dialog.findViewById<View>(R.id.dialog_button)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
