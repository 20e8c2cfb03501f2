package app.jobs.transactions

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.start.ACCOUNT
import app.jobs.discover.rowWith
import app.jobs.discover.rowsOf
import app.jobs.discover.textsOf
import app.start.AppTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import transaction.filter.dialog.DiscoverTooltipFragment

class TransactionsTest : AppTest() {

    private fun openTransactions(): MainActivity {
        val main = logInToMain()
        main.findViewById<View>(R.id.transactions)!!.performClick()
        return main
    }

    private fun descriptions(rows: List<String>) = rows.map { it.split(" | ").first { t -> t.any(Char::isLetter) } }

    /** G1: the tab shows the available amount and the bank's transactions, pending ones first, then newest first. */
    @Test
    fun viewTransactions() {
        val main = openTransactions()
        val rows = rowsOf(main, R.id.recycler_view, min = 6)
        assertEquals(
            setOf("Online-Shop Beispiel GmbH", "Bäckerei Korn, Frankfurt"), descriptions(rows).take(2).toSet()
        )
        assertEquals("Elektromarkt Musterstadt", descriptions(rows)[2])
        assertEquals("Reisebüro Sonnenschein", descriptions(rows)[5])
        // limit 3.000 € and balance -1.280,46 € leave 1.719,54 € to spend
        assertTrue(textsOf(main.findViewById(R.id.toolbar)!!), textsOf(main.findViewById(R.id.toolbar)!!).contains("1.719,54"))
    }

    /** G3: with no transactions at all the empty view shows, with a tooltip over the Discover tab that opens it. */
    @Test
    fun emptyListPointsToDiscover() {
        server.setCustomer(ACCOUNT, """{"transactions": []}""")
        val main = openTransactions()
        val tooltip = waitFor("the Discover tooltip") {
            (main.supportFragmentManager.findFragmentByTag(DiscoverTooltipFragment.tag) as? DiscoverTooltipFragment)
                ?.view?.let { findText(it, main.getString(R.string.bottom_nav_discover_title)) }
                ?.takeIf { it.visibility == View.VISIBLE }
        }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.transactions_empty_view)!!.visibility)
        tooltip.performClick()
        waitFor("the Discover tab") {
            main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.selectedItemId.takeIf { it == R.id.discover }
        }
        rowWith(main, R.id.recycler_view, "Geld sofort")
    }

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** G2: a search text in the filter sheet narrows the list and the label counts the results. */
    @Test
    fun filterTransactions() {
        val main = openTransactions()
        rowsOf(main, R.id.recycler_view, min = 6)
        main.findViewById<View>(R.id.filter_tv)!!.performClick()
        val sheet = waitFor("the filter sheet") { shownDialogWith(R.id.search_et) }
        sheet.findViewById<EditText>(R.id.search_et)!!.setText("reiseb")
        sheet.findViewById<View>(R.id.apply_btn)!!.performClick()
        val rows = waitFor("the filtered list") {
            rowsOf(main, R.id.recycler_view).takeIf { it.size == 1 }
        }
        assertEquals("Reisebüro Sonnenschein", descriptions(rows).single())
        assertEquals(main.getString(R.string.transactions_filter) + " (1)", main.findViewById<TextView>(R.id.filter_tv)!!.text.toString())
    }
}
