package app.jobs.discover

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.config.NotificationUrlMapper
import app.start.ACCOUNT
import app.start.AppTest
import app.start.PASSWORD
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.homepage.discover.QesLimitIncreaseWebViewActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

class DiscoverTest : AppTest() {

    private fun openDiscover(main: MainActivity): MainActivity {
        main.findViewById<View>(R.id.discover)!!.performClick()
        return main
    }

    private fun cardHeadline(main: MainActivity): String =
        waitFor("the product card") {
            main.findViewById<TextView>(R.id.headline)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        }

    /** F1: the Discover tab lists the bank's products (and the limit-increase offer); a tap opens the product card. */
    @Test
    fun browseProducts() {
        val main = openDiscover(logInToMain())
        val rows = rowsOf(main, R.id.recycler_view, min = 4)
        // the offer of 5.000 € against a limit of 3.000 € comes first, then credit and insurance products
        assertTrue(rows.toString(), rows[0].contains("2.000"))
        assertEquals(listOf("Geld sofort", "Wunschkredit", "Gut abgesichert"),
            rows.drop(1).map { it.substringAfter(" | ") })
        rowWith(main, R.id.recycler_view, "Gut abgesichert").performClick()
        assertEquals("Restschuldversicherung", cardHeadline(main))
    }

    /** F2: the button of a link product opens the bank's page outside the app. */
    @Test
    fun actOnProduct() {
        val main = openDiscover(logInToMain())
        rowWith(main, R.id.recycler_view, "Wunschkredit").performClick()
        assertEquals("Online-Kredit", cardHeadline(main))
        main.findViewById<View>(R.id.action_button)!!.performClick()
        val opened = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // the Adobe visitor id is appended to the bank's page (P2)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://www.musterbank.example/kredit?adobe_mc="))
    }

    /**
     * F3: "increase limit" starts the signing process at the bank, the signing page opens in-app, signing leads to the
     * app's success URL, the increase is confirmed and the bank raises the limit.
     */
    @Test
    fun increaseLimitWithQes() {
        val main = openDiscover(logInToMain())
        rowsOf(main, R.id.recycler_view, min = 4)
        rowWith(main, R.id.recycler_view, "2.000").findViewById<View>(R.id.button)!!.performClick()
        // Robolectric lists every start of the app (the login's too) and gives the latest: until the bank has answered, not this one.
        val started = waitFor("the signing page to be started") {
            shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.component?.className == QesLimitIncreaseWebViewActivity::class.java.name }
        }
        val signing = open<QesLimitIncreaseWebViewActivity>(started.intent)
        val web = signing.findViewById<WebView>(R.id.web_view)!!
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.startsWith(server.url() + "qes/sign?tx="))

        // the customer taps "Signieren" on the page; the bank answers with the app's result URL
        val signLink = Regex("href=\"([^\"]*action=sign)\"").find(URL(page).readText())!!.groupValues[1]
        val resultUrl = Regex("url=([^\"]*)\"").find(URL(signLink).readText())!!.groupValues[1]
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(resultUrl)))
        assertTrue(signing.isFinishing)

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(signing).resultIntent)
        waitFor("the success dialog") {
            shownDialogWith { textsOf(it.window!!.decorView).contains(main.getString(R.string.qes_success_dialog_title)) }
        }
        assertEquals(5000.0, customer()["overdraftLimit"].asDouble, 0.0)
    }

    /** F4: a push for the Cash-Click product, carried through splash and login, opens its card on the Discover tab. */
    @Test
    fun openProductFromPush() {
        val main = logInToMain(Bundle().apply {
            putString("context", NotificationContext.CONTEXT_PRODUCT_DRABETOR.contextString)
        })
        assertEquals("Cash-Click", cardHeadline(main))
    }

    /** F4 from a bank-web link (D5): a Cash-Call link with a phone number offers to call that number. */
    @Test
    fun callNumberFromLink() {
        noBiometrics()
        val link = Uri.parse(NotificationUrlMapper.discoverSearchPrefix + "cashca&number=0301234")
        open<MainActivity>(logIn(ACCOUNT, PASSWORD).setData(link))
        waitFor("the call offer") { shownDialogWith { textsOf(it.window!!.decorView).contains("0301234") } }
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
