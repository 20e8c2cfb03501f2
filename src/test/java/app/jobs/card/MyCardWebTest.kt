package app.jobs.card

import android.net.Uri
import androidx.core.os.bundleOf
import app.widgets.MyCardMenuItemType
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The my-card jobs served by the bank web: a menu item or a push context opens its page (the homepage's route) in
 * GenericWebViewHolderActivity.
 */
class MyCardWebTest : AppTest() {
    private fun pageOf(item: MyCardMenuItemType): String? =
        Uri.parse(loadedPage(openFromMyCardMenu<GenericWebViewHolderActivity>(item))).fragment

    private fun pageOfPush(context: String): String? {
        val main = logInToMain(bundleOf("context" to context))
        return Uri.parse(loadedPage(open<GenericWebViewHolderActivity>(nextStarted(main)))).fragment
    }

    /** H4: card PIN on the web (push CARD_PIN). */
    @Test
    fun cardPinPage() = assertEquals("/meine-karte/karten-pin", pageOfPush("CARD_PIN"))

    /** H6: reference account on the web (push REFERENCE_NUMBER). */
    @Test
    fun referenceAccountPage() = assertEquals("/meine-karte/reference-account", pageOfPush("REFERENCE_NUMBER"))

    /** H7: balance / instalments (Saldo & Raten). */
    @Test
    fun billingModePage() = assertEquals("/meine-karte/saldo-raten", pageOf(MyCardMenuItemType.BILLINGMODE))

    /** H8: payment mode (Zahlart). */
    @Test
    fun paymentModePage() = assertEquals("/meine-karte/Zahlart", pageOf(MyCardMenuItemType.PAYMENTMODE))
}
