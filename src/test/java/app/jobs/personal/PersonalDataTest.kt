package app.jobs.personal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.PersonalDataActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.robolectric.Shadows.shadowOf

class PersonalDataTest : AppTest() {
    /** J1: name, address and e-mail as the bank stores them. */
    @Test
    fun showsPersonalData() {
        val a = openPersonalData()
        assertEquals("Anna", a.findViewById<TextView>(R.id.first_name_value).shown())
        assertEquals("anna.beispiel@mail.example", a.findViewById<TextView>(R.id.email_value).shown())
        assertEquals("Lindenweg 5", a.findViewById<TextView>(R.id.street_value).shown())
        assertEquals("60311", a.findViewById<TextView>(R.id.postcode_value).shown())
    }

    /** New e-mail typed twice, save, SMS code: the success dialog. */
    private fun changeEmail(): PersonalDataActivity {
        val a = openPersonalData()
        a.findViewById<View>(R.id.email_edit)!!.performClick()
        view<EditText>(a, R.id.email_edit, "the e-mail form").setText("anna.neu@mail.de")
        a.findViewById<EditText>(R.id.repeat_email_edit)!!.setText("anna.neu@mail.de")
        waitFor("save enabled") { a.findViewById<View>(R.id.save)?.takeIf { it.isEnabled } }.performClick()
        confirmWithSms(a, "PERSONAL_DATA_CHANGE")
        assertEquals(a.getString(R.string.change_email_title), dialogTitle())
        return a
    }

    /** J2 + O1: new e-mail with SMS code; the bank mails a confirmation link to the new address. */
    @Test
    fun changesEmailWithSmsCode() {
        changeEmail()
        assertEquals("anna.neu@mail.de", stub("email")["unconfirmedEmail"].asString)
    }

    /** J3 + O1: new street (a short one, as many are) and postcode, SMS code; the bank stores the address. */
    @Test
    fun changesAddressWithSmsCode() {
        val a = openPersonalData()
        a.findViewById<View>(R.id.address_edit)!!.performClick()
        view<EditText>(a, R.id.street_edit, "the address form").setText("Allee 5")
        a.findViewById<EditText>(R.id.postcode_edit)!!.setText("60313")
        waitFor("save enabled") { a.findViewById<View>(R.id.save)?.takeIf { it.isEnabled } }.performClick()
        confirmWithSms(a, "PERSONAL_DATA_CHANGE")
        assertEquals(a.getString(R.string.change_data_success_title), dialogTitle())
        shownDialogWith(R.id.infoDialogButton)!!.findViewById<View>(R.id.infoDialogButton)!!.performClick()
        waitFor("the new address on the details") {
            a.findViewById<TextView>(R.id.street_value)?.takeIf { it.shown() == "Allee 5" }
        }
        assertEquals("60313", a.findViewById<TextView>(R.id.postcode_value).shown())
    }

    /** J5: "change number" opens the bank's web page for the mobile number. */
    @Test
    fun changeMobileNumberOpensWebPage() = assertTrue(pageOpenedBy(R.id.mobile_numbers_edit).contains("edit=mobile-number"))

    /** J6: "change landline" opens the bank's web page for the landline number. */
    @Test
    fun changeLandlineOpensWebPage() = assertTrue(pageOpenedBy(R.id.landline_edit).contains("edit=phone-number"))

    /** The bank's web page that the personal data's edit button [edit] opens. */
    private fun pageOpenedBy(edit: Int): String {
        val a = openPersonalData()
        a.findViewById<View>(edit)!!.performClick()
        val web = view<WebView>(a, R.id.start_webview, "the web page")
        return waitFor("the page loaded") { shadowOf(web).lastLoadedUrl }
    }

    /** J4: a photo of each side of the ID card taken with the camera, then save: the bank accepts the upload. */
    @Test
    fun changesNameByUploadingIdPhotos() {
        val a = openPersonalData()
        a.findViewById<View>(R.id.name_edit)!!.performClick()
        for ((slot, side) in listOf(R.id.upload_first_image_layout to "FRONT", R.id.upload_second_image_layout to "BACK")) {
            view<View>(a, slot, "the photo slot").performClick()
            waitFor("the photo options") {
                shownDialogWith(R.id.bs_option_camera)?.findViewById<View>(R.id.bs_option_camera)
            }.performClick()
            val camera = waitFor("the camera") { shadowOf(a).nextStartedActivityForResult }
            // The camera writes the photo where the app asked (its FileProvider file <cache>/.temp/<side>.jpg).
            File(a.cacheDir, ".temp/$side.jpg").outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        }
        waitFor("save enabled") { a.findViewById<View>(R.id.save)?.takeIf { it.isEnabled } }.performClick()
        // The success dialog shows only once the bank accepted the upload (it keeps uploads out of its stub views).
        assertEquals(a.getString(R.string.personal_data_change_name_success_title), dialogTitle())
    }

    /** J7: after an e-mail change the details offer to resend the confirmation; the bank mails the link again. */
    @Test
    fun resendsEmailConfirmation() {
        val a = changeEmail()
        shownDialogWith(R.id.infoDialogButton)!!.findViewById<View>(R.id.infoDialogButton)!!.performClick()
        val label = waitFor("the unconfirmed e-mail label") {
            a.findViewById<TextView>(R.id.email_error)?.takeIf { it.isShown && it.text is Spanned }
        }
        (label.text as Spanned).getSpans(0, label.text.length, ClickableSpan::class.java).single().onClick(label)
        waitFor("the confirm dialog") {
            shownDialogWith(R.id.dialogButton)?.findViewById<View>(R.id.dialogButton)
        }.performClick()
        waitFor("the second mail") { stub("email")["mails"].asJsonArray.takeIf { it.size() == 2 } }
        assertEquals(a.getString(R.string.email_sent), dialogTitle())
    }
}
