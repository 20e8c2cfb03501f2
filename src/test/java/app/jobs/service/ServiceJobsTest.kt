package app.jobs.service

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.config.WebLinks
import app.config.WebRoute
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import app.start.AppTest
import com.github.barteksc.pdfviewer.PDFView
import app.widgets.ProfileMenuItemType
import com.soldara.cfg.hbk.mobile.Views.Activities.ImportantInformationActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.ServiceActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import com.soldara.cfg.hbk.mobile.Views.custom.ProfileCircleMenu
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class ServiceJobsTest : AppTest() {
    private fun loadedUrl(page: Activity): String =
        waitFor("a page loaded") { shadowOf(page.findViewById<WebView>(R.id.web_view_web)).lastLoadedUrl }
            .let { AnalyticsTracker.stripMcParamFromUrl(it) }

    /** L1: the FAQ row opens the bank's FAQ page; the contact button opens the contact form, filled in when loaded. */
    @Test
    fun faqAndContactForm() {
        val service = openService(logInToMain())
        clickRow(service, service.getString(R.string.service_details_info_faq_title))
        assertEquals(WebLinks.faqUrl, loadedUrl(open<WebViewActivity>(nextStarted(service))))

        service.findViewById<View>(R.id.make_contact_button_layout)!!.performClick()
        val contact = open<WebViewActivity>(nextStarted(service))
        assertEquals(WebLinks.helpUrl, loadedUrl(contact))
        val web = contact.findViewById<WebView>(R.id.web_view_web)!!
        shadowOf(web).webViewClient.onPageFinished(web, WebLinks.helpUrl)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("document.getElementsByName"))
    }

    /** L2: a photographed power of attorney is sent with its reference and stored by the bank. */
    @Test
    fun uploadPowerOfAttorney() {
        val service = openDocumentUpload(logInToMain())
        photographDocument(service)
        service.findViewById<EditText>(R.id.message_to_us_value)!!.setText("Vollmacht für Erika Muster")
        service.findViewById<View>(R.id.send_documents_button)!!.performClick()

        val upload = waitFor("the upload at the bank") { server.uploads("0123456789").singleOrNull() }
        assertEquals("830", upload["dmsCode"])
        assertEquals("Vollmacht für Erika Muster", upload["comments"])
        // The home screen behind may still open its tutorial on top once its loads are done: any showing dialog counts.
        waitFor("the success dialog") {
            shownDialogWith { findText(it.window!!.decorView, service.getString(R.string.service_details_document_upload_success_title)) != null }
        }
    }

    /** M1: the important information comes from the bank; a section opens as a page. */
    @Test
    fun importantInformation() {
        val main = logInToMain()
        openProfileMenu(main).findViewById<View>(R.id.profile_important_info)!!.performClick()
        val info = open<ImportantInformationActivity>(nextStarted(main))
        clickRow(info, "Sicherheitshinweise")
        val page = nextStarted(info)
        assertEquals("Sicherheitshinweise", page.getStringExtra("TITLE"))
        assertTrue(page.getStringExtra("HTML")!!.contains("nie per E-Mail"))
        val web = open<WebViewActivity>(page)
        assertEquals("Sicherheitshinweise", web.findViewById<android.widget.TextView>(R.id.web_view_title)!!.text.toString())
    }

    /** M2: imprint and data-protection notice open the bank's pages. */
    @Test
    fun imprintAndDataProtection() {
        val main = logInToMain()
        val menu = openProfileMenu(main)
        menu.findViewById<View>(R.id.profile_print)!!.performClick()
        assertEquals(WebLinks.imprintUrl, loadedUrl(open<WebViewActivity>(nextStarted(main))))
        menu.findViewById<View>(R.id.profile_data_protection)!!.performClick()
        assertEquals(WebLinks.privacyUrl, loadedUrl(open<WebViewActivity>(nextStarted(main))))
    }

    /** M3: three stars are stored by the bank and lead to the feedback form. */
    @Test
    fun rateTheApp() {
        val main = logInToMain()
        menuItem(openProfileMenu(main), ProfileMenuItemType.FEEDBACK)
        val rating = waitFor("the rating dialog") { shownDialogWith { it.findViewById<RatingBar>(R.id.rating_bar) != null } }
        rating.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 3f
        rating.findViewById<View>(R.id.dialog_positive)!!.performClick()
        assertEquals(3, waitFor("the rating at the bank") { server.appRating("0123456789") })

        val result = waitFor("the feedback dialog") {
            shownDialogWith { findText(it.window!!.decorView, main.getString(R.string.negative_feedback_dialog_title)) != null }
        }
        result.findViewById<View>(R.id.dialog_positive)!!.performClick()
        assertEquals(WebLinks.helpUrl, loadedUrl(open<WebViewActivity>(nextStarted(main))))
    }

    /** M4: a PDF that an in-app web page downloads opens in the page's PDF view with all its pages. */
    @Test
    fun pdfFromWebPage() {
        val main = logInToMain()
        openProfileMenu(main).findViewById<View>(R.id.profile_print)!!.performClick()
        val page = open<WebViewActivity>(nextStarted(main))
        // The page links a PDF: the web view hands its download to the app.
        shadowOf(page.findViewById<WebView>(R.id.web_view_web)).downloadListener
            .onDownloadStart(server.url() + "stub/pdf?pages=3", "", "attachment", "application/pdf", 0)
        val pdf = page.findViewById<PDFView>(R.id.pdf_view)!!
        waitFor("the PDF loaded") { pdf.takeIf { it.pageCount == 3 && shownDialogWith(R.id.indeterminate_progress) == null } }
    }

    /** M5: a login that needs the second factor on the web opens the bank's page in the app; reaching the homepage opens home. */
    @Test
    fun bankWebPageInsideTheApp() {
        val next = logIn("0555555555", "Herbst2025")
        assertEquals(WebRoute.LOGIN_TFA_REQUIRED.name, next.getStringExtra(WebLinks.webPageKey))
        val holder = open<GenericWebViewHolderActivity>(next)
        val web = waitFor("the web view") { holder.findViewById<WebView>(R.id.start_webview) }
        assertEquals(WebRoute.LOGIN_TFA_REQUIRED.key,
            AnalyticsTracker.stripMcParamFromUrl(waitFor("the page loaded") { shadowOf(web).lastLoadedUrl }))
        // The bank's page, once the second factor is done, moves on to the homepage.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, WebRoute.HOMEPAGE.key)
        assertEquals(MainActivity::class.java.name, nextStarted(holder).component!!.className)
        assertTrue(holder.isFinishing)
    }
}
