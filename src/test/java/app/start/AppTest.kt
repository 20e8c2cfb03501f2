package app.start

import android.app.Activity
import org.robolectric.android.controller.ActivityController
import android.app.Dialog
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import org.junit.Assert.assertEquals
import android.hardware.biometrics.BiometricManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.FileProvider
import app.config.EnvironmentConfig
import bankserver.BankServer
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.SplashActivity
import de.solbenex.onlinebanking.R
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that run the app from its start: the Application from the manifest (App) and the launcher
 * activity (SplashActivity), against the replacement bank server (one per test JVM, reset before each test).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: BankServer by lazy {
            BankServer.start(0).also { System.setProperty("bank.server.url", it.url()) }
        }

        /** Robolectric runs this before it creates the Application, whose EnvironmentConfig reads bank.server.url. */
        @JvmStatic @BeforeClass
        fun startServer() { server }
    }

    @Before
    fun resetBank() {
        server.reset()
        FakeAndroidKeyStore.install()
        // FileProvider keeps each authority's roots in a static cache, and every test has another data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Material's SnackbarManager is one per process: a snackbar of an earlier test that never timed out (its looper
        // messages end with that test) would hold back every later one.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** App.onCreate starts Koin and a test logs in: both live in statics that outlast the test. */
    @After
    fun stopApp() {
        waitForRequests()
        stopKoin()
        endProcess()
    }

    fun waitForRequests() {
        // The home screen's loads (account details, user data, card status...) are often still under way when a test
        // ends. One that reached the bank after the next test's reset got a 403, on which the app's interceptor sent
        // that test's screen back to the login. So the test ends once the app's HTTP client has no call running or
        // queued and the main looper is idle, twice in a row (a finished call's continuation can start the next).
        GlobalContext.getOrNull()?.getOrNull<OkHttpClient>()?.dispatcher?.let { calls ->
            var quiet = 0
            waitFor("the app's requests to finish") {
                quiet = if (calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
                true.takeIf { quiet >= 2 }
            }
        }
    }

    /** The login's statics, which end with the app's process, cleared as the app's logout does (SecurePreferences.clearSecureData). */
    fun endProcess() {
        EnvironmentConfig.currentUser = null
        EnvironmentConfig.accountDetails = null
        EnvironmentConfig.ncpOverviewContent = null
    }

    /**
     * Robolectric's device reports enrolled strong biometrics, for which the app adds fingerprint set-up as an
     * onboarding step after the login (LoginRepositoryImpl); a test that wants the plain login switches them off.
     */
    fun noBiometrics() {
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(false)
    }

    /** A device with an enrolled fingerprint (strong biometrics). */
    fun fingerprintDevice(): Application {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        return app
    }

    /** Runs the main looper (and the app's background threads) until [done] gives a value, at most [seconds]. */
    fun <T : Any> waitFor(what: String, seconds: Int = 10, done: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(30)
        }
    }

    /** The next activity [from] starts, waited for. */
    fun nextStarted(from: Activity): Intent =
        waitFor("an activity started by ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }

    /** Builds and shows the activity an intent names. */
    fun <T : Activity> open(intent: Intent): T = build<T>(intent).get()

    /** Builds and shows the activity an intent names, as its controller (which can have the system rebuild it). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    /** A1: splash (started with the [extras] a push or link brings, if any), start-up config from the bank server, then the login screen. */
    fun launchToLogin(extras: Bundle? = null): LoginActivity {
        val start = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        extras?.let { start.putExtras(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, start).setup().get()
        return open(nextStarted(splash))
    }

    /** B1: account number and password typed into the login form and sent; returns what the login opens next. */
    fun logIn(account: String, password: String, extras: Bundle? = null): Intent {
        val login = launchToLogin(extras)
        submitLogin(login, account, password)
        return nextStarted(login)
    }

    /** Account number and password typed into the [login] screen's form, once it shows, and "login" pressed. */
    fun submitLogin(login: Activity, account: String, password: String) {
        waitFor("the login form") { login.findViewById<EditText>(R.id.loginAccountNumberEdit) }.setText(account)
        login.findViewById<EditText>(R.id.loginPasswordEdit)!!.setText(password)
        login.findViewById<View>(R.id.loginButton)!!.performClick()
    }

    /**
     * B1 with the onboarded customer on a device without biometrics, from a splash started with [extras]: the login
     * opens the home screen (MainActivity), shown once [afterLogin] has run.
     */
    fun logInToMain(extras: Bundle? = null, afterLogin: () -> Unit = {}): MainActivity {
        noBiometrics()
        val next = logIn(ACCOUNT, PASSWORD, extras)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        afterLogin()
        return open(next)
    }

    /** O1 inside a screen: "send SMS code", then the new code the bank sent, typed into the code boxes, and saved. */
    fun confirmWithSms(screen: Activity, operation: String) {
        val before = server.lastOtp(ACCOUNT, operation)
        waitFor("the SMS step") { screen.findViewById<View>(R.id.submitButton) }.performClick()
        val code = waitFor("the SMS code") { server.lastOtp(ACCOUNT, operation)?.takeIf { it != before } }
        val field = waitFor("the code field") { screen.findViewById<ViewGroup>(R.id.tfa_code_input) }
        digitBoxes(field).zip(code.toList()).forEach { (box, digit) -> box.setText(digit.toString()) }
        waitFor("save enabled") { screen.findViewById<View>(R.id.save)!!.takeIf { it.isEnabled } }.performClick()
    }

    /** The code field's boxes, one digit each, in order. */
    private fun digitBoxes(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { digitBoxes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The newest showing dialog that passes [test]. */
    fun shownDialogWith(test: (Dialog) -> Boolean): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && test(it) }

    /** The newest showing dialog holding a view with [id]. */
    fun shownDialogWith(id: Int): Dialog? = shownDialogWith { it.findViewById<View>(id) != null }

    /** The text of a TextView with [id] in the newest showing dialog holding one. */
    fun shownDialogText(id: Int): String? = shownDialogWith(id)?.findViewById<TextView>(id)?.text?.toString()

    /** The customer's state on the bank server. */
    fun customer(account: String = ACCOUNT): JsonObject = JsonParser.parseString(server.customer(account)).asJsonObject
}

/** The seeded customer whose onboarding is done. */
const val ACCOUNT = "0123456789"
const val PASSWORD = "Sommer2024"
