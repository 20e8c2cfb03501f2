package app.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import de.solbenex.onlinebanking.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start command (README): the replacement bank server, then the app under Robolectric as its host, from
 * the manifest: its Application and the launcher intent. Prints the texts the login screen shows
 * and saves its picture as target/login.png; given an account number and a password, logs in with them and prints
 * and saves the screen the login opens (target/after-login.png), or the login form again with its error.
 * Not a test: surefire runs only *Test classes; `main` runs this class's one method.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class Launcher : AppTest() {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("launcher.login", args.joinToString(" "))
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = open<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = open<Activity>(nextStarted(splash))
        waitFor("the login form") { login.findViewById<EditText>(R.id.loginAccountNumberEdit) }
        show(login, "login")
        val (account, password) = System.getProperty("launcher.login").split(" ").takeIf { it.size == 2 } ?: return
        noBiometrics()
        submitLogin(login, account, password)
        val error = login.findViewById<TextView>(R.id.loginError)!!
        val next = waitFor("the login's answer", 30) { shadowOf(login).nextStartedActivity ?: error.takeIf { it.isShown } }
        show(if (next is android.content.Intent) open<Activity>(next) else login, "after-login")
    }

    /** Waits until the app's loads are done, then prints the screen's shown texts and saves its picture. */
    private fun show(screen: Activity, name: String) {
        waitForRequests()
        println("== ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach(::println)
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target", "$name.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture: ${file.absolutePath}")
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${v.hint ?: ""}]")
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }
}
