package app.jobs.tfa

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.start.ACCOUNT
import app.jobs.personal.openPersonalData
import app.jobs.personal.stub
import app.jobs.personal.view
import app.start.AppTest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.soldara.cfg.hbk.mobile.Views.custom.CustomPinEditText
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SmsCodeTest : AppTest() {
    /** Personal data, new postcode, save: the SMS step; "send" asks the bank for a code. Returns the code entry. */
    private fun startAddressChange(): Pair<Activity, CustomPinEditText> {
        val a = openPersonalData()
        a.findViewById<View>(R.id.address_edit)!!.performClick()
        view<EditText>(a, R.id.postcode_edit, "the address form").setText("60313")
        waitFor("save enabled") { a.findViewById<View>(R.id.save)?.takeIf { it.isEnabled } }.performClick()
        view<View>(a, R.id.submitButton, "the first SMS step").performClick()
        return a to view(a, R.id.tfa_code_input, "the code entry")
    }

    /** O2: the SMS the retriever hands over fills the code in. */
    @Test
    fun smsRetrieverFillsTheCode() {
        val (_, input) = startAddressChange()
        val code = waitFor<String>("the SMS code") { server.lastOtp(ACCOUNT, "PERSONAL_DATA_CHANGE") }
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Ihre SMS-TAN: $code. Bitte nicht weitergeben.")
        )
        waitFor("the code filled in") { input.takeIf { it.getCode() == code } }
    }

    /** O3: three wrong codes block the operation: the bank refuses further codes, the app shows the countdown. */
    @Test
    fun threeWrongCodesBlockTheOperation() {
        val (a, input) = startAddressChange()
        val code = waitFor<String>("the SMS code") { server.lastOtp(ACCOUNT, "PERSONAL_DATA_CHANGE") }
        val wrong = if (code == "000000") "111111" else "000000"
        repeat(3) { i ->
            input.setCode(wrong)
            waitFor("save enabled") { a.findViewById<View>(R.id.save)?.takeIf { it.isEnabled } }.performClick()
            if (i < 2) waitFor<CustomPinEditText>("the code cleared") { input.takeIf { it.getCode().isEmpty() } }
        }
        val dialog = waitFor("the countdown dialog") { shownDialogWith(R.id.dialog_timer) }
        assertTrue(dialog.findViewById<TextView>(R.id.dialog_timer)!!.text.isNotEmpty())
        assertTrue(stub("otp")["blockedUntil"].asJsonObject.has("PERSONAL_DATA_CHANGE"))
    }
}
