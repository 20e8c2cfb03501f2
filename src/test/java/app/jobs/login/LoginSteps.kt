package app.jobs.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Shared steps of the login/start jobs. */

/** Logs the onboarded customer in and shows Home; the controller drives its lifecycle (background, return). */
fun AppTest.logInToHome(): ActivityController<MainActivity> {
    noBiometrics()
    val next = logIn("0123456789", "Sommer2024")
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}

/** The first view of type [T] in the tree under [root]. */
inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

fun <T : View> find(root: View, type: Class<T>): T? {
    if (type.isInstance(root)) return type.cast(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
    return null
}

/** Whether a text view under [root] shows [text]. */
fun shows(root: View, text: String): Boolean {
    if (root is android.widget.TextView && root.isShown && root.text.toString() == text) return true
    if (root is ViewGroup) for (i in 0 until root.childCount) if (shows(root.getChildAt(i), text)) return true
    return false
}

fun Activity.root(): View = window.decorView

fun Intent.target(): String? = component?.className

/**
 * What androidx.startup does at a process start (InitializationProvider with ProcessLifecycleInitializer, merged into
 * the manifest by a Gradle build; this build's hand-written manifest and resources have neither): attaches the
 * process-wide ProcessLifecycleOwner to this test's Application, counting no activity yet.
 */
fun startProcessLifecycle() {
    val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
    for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    }
    owner.javaClass.getDeclaredMethod("init\$lifecycle_process_release", android.content.Context::class.java)
        .invoke(null, RuntimeEnvironment.getApplication())
}

/** The shown view with [id] in this activity (fragments may hold several, hidden ones). */
fun Activity.shownView(id: Int): View? = shownView(window.decorView, id)

private fun shownView(root: View, id: Int): View? {
    if (root.id == id && root.isShown) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) shownView(root.getChildAt(i), id)?.let { return it }
    return null
}
