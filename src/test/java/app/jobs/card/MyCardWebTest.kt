package app.jobs.card

import android.net.Uri
import app.config.WebLinks
import app.config.WebRoute
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The my-card jobs served by the bank web: each menu item opens its page (the homepage's route) in
 * GenericWebViewHolderActivity.
 */
class MyCardWebTest : AppTest() {
    companion object {
        /** The app reads the server's address once, when App starts: the server must run before the first test's App. */
        @JvmStatic @org.junit.BeforeClass fun startBank() { server }
    }

    private fun pageOf(route: WebRoute): String =
        loadedPage(openFromMyCardMenu<GenericWebViewHolderActivity> { putExtra(WebLinks.webPageKey, route.name) })

    /** H4: card PIN on the web. */
    @Test
    fun cardPinPage() = assertEquals("/meine-karte/karten-pin", Uri.parse(pageOf(WebRoute.CHANGE_CARD_PIN)).fragment)

    /** H6: reference account on the web. */
    @Test
    fun referenceAccountPage() =
        assertEquals("/meine-karte/reference-account", Uri.parse(pageOf(WebRoute.CHANGE_REFERENCE_NUMBER)).fragment)

    /** H7: balance / instalments (Saldo & Raten). */
    @Test
    fun billingModePage() = assertEquals("/meine-karte/saldo-raten", Uri.parse(pageOf(WebRoute.BILLING_MODE)).fragment)

    /** H8: payment mode (Zahlart). */
    @Test
    fun paymentModePage() = assertEquals("/meine-karte/Zahlart", Uri.parse(pageOf(WebRoute.PAYMENT_MODE)).fragment)
}
