package app.jobs.home

import app.start.ACCOUNT
import app.start.AppTest
import app.start.PASSWORD
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import app.analytics.SecurePreferences
import app.mycard.menu.StartFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldara.cfg.hbk.mobile.Views.Activities.ServiceActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import tutorial.TutorialPageFragment
import tutorial.TutorialSpecialPage

class HomeTest : AppTest() {

    /** D1: after login the home tab shows the customer's name and available amount from the bank server. */
    @Test
    fun overviewShowsNameAndAvailableAmount() {
        val main = logInToMain()
        val name = waitFor("the user's name") { main.findViewById<TextView>(R.id.user_name)?.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals("Anna Beispiel!", name)
        // Available = overdraft limit 3000 + balance -1280.46 (seed).
        val amount = waitFor("the available amount") { main.findViewById<TextView>(R.id.available_amount)?.text?.toString()?.takeIf { it.isNotBlank() } }
        assertTrue(amount, amount.contains("1.719,54"))
    }

    /** D2: the bottom navigation switches tabs; the new-transactions badge goes once the transactions tab opens. */
    @Test
    fun tabsSwitchAndTransactionsBadgeClears() {
        val main = logInToMain(afterLogin = { GlobalContext.get().get<SecurePreferences>().putBoolean("HAS_NEW_TRANSACTION", true) })
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!
        waitFor("the home tab") { main.supportFragmentManager.findFragmentById(R.id.main_frame) as? StartFragment }
        assertNotNull("badge on transactions", nav.getBadge(R.id.transactions))
        tap(main.findViewById<android.view.View>(R.id.transactions)!!)
        waitFor("the transactions tab") { main.supportFragmentManager.findFragmentById(R.id.main_frame)?.takeIf { it.javaClass.simpleName == "TransactionsTabFragment" } }
        assertNull(nav.getBadge(R.id.transactions))
        tap(main.findViewById<android.view.View>(R.id.home)!!)
        waitFor("the home tab again") { main.supportFragmentManager.findFragmentById(R.id.main_frame) as? StartFragment }
    }

    /** The title a home card shows, once it shows one. */
    private fun cardTitle(main: MainActivity, frame: Int, title: Int): String = waitFor("the title of the card") {
        main.findViewById<android.view.View>(frame)!!.findViewById<TextView>(title)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    /** D3: the first two visible offers of the bank server are shown as the two home cards. */
    @Test
    fun offerCardsShowTheServersBoxes() {
        val main = logInToMain()
        val first = cardTitle(main, R.id.first_card_frame_layout, R.id.cash_click_start_open_title)
        assertEquals("Cash-Click", first)
        val second = cardTitle(main, R.id.second_card_frame_layout, R.id.card_open_title)
        assertEquals("Mehr Spielraum", second)
    }

    /** D4: on first use the tutorial opens over home once the cards are loaded, is remembered, and pages to its last page. */
    @Test
    fun tutorialOpensOnFirstUse() {
        val main = logInToMain()
        val tutorial = waitFor("the tutorial") { main.supportFragmentManager.findFragmentByTag("TUTORIAL_FRAGMENT")?.takeIf { it.isAdded } }
        assertTrue(GlobalContext.get().get<SecurePreferences>().getBoolean("TUTORIAL", false))
        val pager = tutorial.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        pager.currentItem = pager.adapter!!.itemCount - 1
        val last = waitFor("the tutorial's last page") { tutorial.childFragmentManager.fragments.firstOrNull { it is TutorialSpecialPage }?.view }
        assertTrue(last.findViewById<TextView>(R.id.text)!!.text.startsWith(main.getString(R.string.tutorial_special)))
    }

    /** D4 on a phone turned while the tutorial shows, on its first page and on its last: the system rebuilds the pages. */
    @Test
    fun tutorialRebuiltByTheSystem() {
        noBiometrics()
        val home = build<MainActivity>(logIn(ACCOUNT, PASSWORD))
        fun page(type: Class<*>): TextView = waitFor("the tutorial's ${type.simpleName}") {
            home.get().supportFragmentManager.findFragmentByTag("TUTORIAL_FRAGMENT")?.takeIf { it.isAdded }
                ?.childFragmentManager?.fragments?.firstOrNull { type.isInstance(it) }?.view?.findViewById(R.id.text)
        }
        page(TutorialPageFragment::class.java)
        home.recreate()
        assertEquals(home.get().getString(R.string.tutorial_side), page(TutorialPageFragment::class.java).text.toString())
        val pager = home.get().supportFragmentManager.findFragmentByTag("TUTORIAL_FRAGMENT")!!.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        pager.currentItem = pager.adapter!!.itemCount - 1
        page(TutorialSpecialPage::class.java)
        home.recreate()
        assertTrue(page(TutorialSpecialPage::class.java).text.startsWith(home.get().getString(R.string.tutorial_special)))
    }

    /** D5: a push context carried through splash and login opens its screen from home. */
    @Test
    fun pushContextOpensItsScreen() {
        val main = logInToMain(bundleOf("context" to "SERVICE"))
        assertEquals(ServiceActivity::class.java.name, nextStarted(main).component!!.className)
    }

    /** D6: the Mastercard ID Check reminder; "no" dismisses it on the bank server. */
    @Test
    fun mastercardReminderCanBeDismissed() {
        val mc = customer().getAsJsonObject("mastercardIdc").apply { addProperty("warning", "APP_LINK_ENROLMENT") }
        server.setCustomer(ACCOUNT, "{\"mastercardIdc\": $mc}")
        logInToMain()
        val dialog = waitFor("the reminder dialog") { shownDialogWith(R.id.no_update_button) }
        tap(dialog.findViewById<android.view.View>(R.id.no_update_button)!!)
        waitFor("the dismissal on the bank server") { customer().getAsJsonObject("mastercardIdc").get("reminderStatus")?.takeIf { !it.isJsonNull && it.asString == "DISMISS" } }
        assertTrue(customer().getAsJsonObject("mastercardIdc").get("warning")?.isJsonNull ?: true)
    }

    /** D3 rule: boxes of the types the app does not offer (DINS, RSV) are dropped before the cards are picked. */
    @Test
    fun dinsBoxIsNotShown() {
        server.setCustomer(ACCOUNT, "{\"offers\": ${offers("CASHCL", "LIMIT") { if (it.get("boxType").asString == "CASHCL") it.addProperty("boxType", "DINS") }}}")
        val main = logInToMain()
        val first = cardTitle(main, R.id.first_card_frame_layout, R.id.card_open_title)
        assertEquals("Mehr Spielraum", first)
    }

    /** D5 branch: a customer without Mastercard gets "link not available" for a card-only push context. */
    @Test
    fun cardOnlyContextRefusedWithoutMastercard() {
        server.setCustomer(ACCOUNT, "{\"mastercard\": false}")
        val main = logInToMain(bundleOf("context" to "SALDO"))
        val text = main.getString(R.string.deeplink_error_message)
        waitFor("the link-not-available dialog") { shownDialogWith(R.id.infoDialogTitle)?.takeIf { shownDialogText(R.id.infoDialogTitle) == text } }
    }
}
