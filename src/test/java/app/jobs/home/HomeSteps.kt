package app.jobs.home

import android.view.View
import android.view.ViewGroup
import app.start.AppTest
import com.google.gson.JsonObject
import de.solbenex.onlinebanking.R

/** Clicks a view the way a tap does: the view itself or the nearest parent that listens. */
fun tap(view: View) {
    var v: View? = view
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    (v ?: view).performClick()
}

/** A view with [id] below [root] that is shown (its own and its parents' visibility). */
fun <T : View> findShown(root: View, id: Int): T? {
    fun walk(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
        return null
    }
    @Suppress("UNCHECKED_CAST")
    return walk(root) as T?
}

/** The customer's seed offers of these box types, as a JSON array, with [change] applied to each. */
fun AppTest.offers(vararg boxTypes: String, change: (JsonObject) -> Unit = {}): String {
    val all = customer().getAsJsonArray("offers").map { it.asJsonObject }
    return boxTypes.map { t -> all.first { it.get("boxType").asString == t }.deepCopy().also(change) }.toString()
}
