package app.jobs.discover

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import de.solbenex.onlinebanking.R

/** The texts of the rows a list shows, once it shows at least [min] rows. */
fun AppTest.rowsOf(activity: Activity, listId: Int, min: Int = 1): List<String> =
    rowsOf(min) { activity.findViewById(listId) }

/**
 * The texts of the rows the list [list] gives shows, once it has at least [min]. Each row is bound by the list's own
 * adapter (the test layouts give lists no fixed size, so not every row is laid out on the emulated screen).
 */
fun AppTest.rowsOf(min: Int = 1, list: () -> RecyclerView?): List<String> =
    waitFor("rows in the list") { list()?.let(::rows)?.takeIf { it.size >= min }?.map(::textsOf) }

/** Every row of a list, as its adapter binds it. */
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter ?: return emptyList()
    @Suppress("UNCHECKED_CAST")
    val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until a.itemCount).map { i ->
        a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }
}

/** Every text a view shows, joined with " | ". */
fun textsOf(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is android.view.ViewGroup -> (0 until view.childCount).map { textsOf(view.getChildAt(it)) }
        .filter { it.isNotEmpty() }.joinToString(" | ")
    else -> ""
}

/** The row of a list that shows [text]. */
fun AppTest.rowWith(activity: Activity, listId: Int, text: String): View =
    rowWith(text) { activity.findViewById(listId) }

/** The row of the list [list] gives that shows [text]. */
fun AppTest.rowWith(text: String, list: () -> RecyclerView?): View =
    waitFor("a row showing $text") { list()?.let(::rows)?.firstOrNull { textsOf(it).contains(text) } }
