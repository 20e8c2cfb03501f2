package app.jobs.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.start.AppTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.SplashActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

const val ACCOUNT = "0123456789"
const val PASSWORD = "Sommer2024"

/** Splash (with the extras a push/link start carries), login as the onboarded customer, then Home ([before] runs just before it opens). */
fun AppTest.openHome(extras: Map<String, String> = emptyMap(), before: () -> Unit = {}): MainActivity {
    noBiometrics()
    val splashIntent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
    extras.forEach { (k, v) -> splashIntent.putExtra(k, v) }
    val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
    val login: LoginActivity = open(nextStarted(splash))
    waitFor("the login form") { login.findViewById<EditText>(R.id.loginAccountNumberEdit) }.setText(ACCOUNT)
    login.findViewById<EditText>(R.id.loginPasswordEdit)!!.setText(PASSWORD)
    login.findViewById<View>(R.id.loginButton)!!.performClick()
    val next = nextStarted(login)
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    before()
    return open(next)
}

/** The customer's state on the bank server. */
fun AppTest.customer(account: String = ACCOUNT): JsonObject =
    JsonParser.parseString(AppTest.server.customer(account)).asJsonObject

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

/** A shown dialog holding a view with [id] (the newest such). */
fun shownDialogWith(id: Int): android.app.Dialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

/** The text of a TextView with [id] in a shown dialog. */
fun shownDialogText(id: Int): String? = shownDialogWith(id)?.findViewById<android.widget.TextView>(id)?.text?.toString()
