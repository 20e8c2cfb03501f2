package app.jobs.login

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import android.widget.TextView
import app.config.Destination
import app.config.EnvironmentConfig
import app.config.WebLinks
import app.config.WebRoute
import app.config.getServerUrl
import app.jobs.card.openFromMyCardMenu
import app.widgets.MyCardMenuItemType
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.SplashActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import app.start.ACCOUNT
import app.start.AppTest
import app.start.PASSWORD
import app.jobs.onboarding.CryptoBiometricPrompt
import app.jobs.onboarding.NEW_ACCOUNT
import app.jobs.onboarding.NEW_PASSWORD
import app.jobs.settings.switchBiometricOn
import biometric.crypto.BiometricAuthenticator
import org.robolectric.annotation.Config
import android.content.Intent
import android.view.View
import android.widget.EditText
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

class LoginJobsTest : AppTest() {

    /** B1: the onboarded customer logs in with account number and password and lands on Home. */
    @Test
    fun passwordLoginOpensHome() {
        val main = logInToHome().get()
        waitFor("the account details of the customer") { EnvironmentConfig.accountDetails }
        assertEquals(MainActivity::class.java, main.javaClass)
    }

    /** B1 after a login that brought wizard steps: the next login, which brings none, goes to Home, not to that wizard. */
    @Test
    fun loginWithoutWizardStepsAfterOneWithThemOpensHome() {
        noBiometrics()
        assertEquals(OnboardingActivity::class.java.name, logIn(NEW_ACCOUNT, NEW_PASSWORD).component?.className)
        val login: LoginActivity = open(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        submitLogin(login, ACCOUNT, PASSWORD)
        assertEquals(MainActivity::class.java.name, nextStarted(login).component?.className)
    }

    /** B1 error path: a wrong password stays on the login screen with the invalid-credentials text. */
    @Test
    fun wrongPasswordShowsError() {
        val login = launchToLogin()
        submitLogin(login, "0123456789", "Winter2024")
        val error = login.findViewById<TextView>(R.id.loginError)!!
        waitFor("the login error") { error.text.toString().takeIf { it == login.getString(R.string.loginError) } }
    }

    /** B4: a customer whose login needs the web two-factor step finishes it on the bank web, then lands on Home. */
    @Test
    fun tfaLoginFinishesOnWebThenHome() {
        val next = logIn("0555555555", "Herbst2025")
        assertEquals(GenericWebViewHolderActivity::class.java.name, next.target())
        assertEquals(WebRoute.LOGIN_TFA_REQUIRED.name, next.getStringExtra(WebLinks.webPageKey))
        val web = open<GenericWebViewHolderActivity>(next)
        val view = waitFor("the bank web page") { find<WebView>(web.root())?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        assertTrue(shadowOf(view).lastLoadedUrl.contains("/two-factor-authentication"))
        // The bank web sends the browser to the home page once the second factor is given.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, WebRoute.HOMEPAGE.key)
        assertEquals(MainActivity::class.java.name, nextStarted(web).target())
    }

    /** B3: "forgot password" on the login form opens the bank's recover-password page. */
    @Test
    fun forgotPasswordOpensRecoverPage() {
        val login = launchToLogin()
        waitFor("the login form") { login.findViewById<View>(R.id.loginForgotPassword) }.performClick()
        val next = nextStarted(login)
        assertEquals(WebRoute.PASSWORD_FORGOTTEN.name, next.getStringExtra(WebLinks.webPageKey))
        val web = open<GenericWebViewHolderActivity>(next)
        val view = waitFor("the recover-password page") { find<WebView>(web.root())?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        assertTrue(shadowOf(view).lastLoadedUrl.startsWith(WebRoute.PASSWORD_FORGOTTEN.key))
    }

    /** B2: with biometric login switched on (K5), the next start asks for the finger, decrypts the password and logs in. */
    @Test
    @Config(shadows = [CryptoBiometricPrompt::class])
    fun biometricLoginOnNextStart() {
        val settings = switchBiometricOn()
        waitFor("the biometric prompt") { CryptoBiometricPrompt.confirm }()
        waitFor("the encrypted password") { BiometricAuthenticator(settings).hasStoredCredentials().takeIf { it } }
        endProcess()
        val login = launchToLogin()
        waitFor("the biometric prompt") { CryptoBiometricPrompt.confirm }()
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
    }

    /** B5: the FAQ link of the login screen opens the bank's FAQ page from the start-up config. */
    @Test
    fun faqOpensWebPage() {
        val login = launchToLogin()
        waitFor("the login screen") { login.findViewById<View>(R.id.loginFAQ) }.performClick()
        val next = nextStarted(login)
        assertEquals(WebViewActivity::class.java.name, next.target())
        assertEquals(Destination.FAQ.ordinal, next.getIntExtra(WebLinks.viewTypeKey, -1))
        val page = open<WebViewActivity>(next)
        val view = page.findViewById<WebView>(R.id.web_view_web)!!
        waitFor("the FAQ page") { shadowOf(view).lastLoadedUrl?.takeIf { it.startsWith("https://www.musterbank.example/service/fragen-und-antworten") } }
    }

    /** A3: on a rooted device the splash shows the non-cancelable warning with its words; "continue" opens the login. */
    @Test
    fun rootedDeviceWarnsThenLogin() {
        ShadowBuild.setTags("release-keys,test-keys")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = waitFor("the rooted-device dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(!shadowOf(dialog).isCancelable)
        assertEquals(splash.getString(R.string.rooted_device_message), dialog.findViewById<TextView>(R.id.dialog_text)!!.text.toString())
        assertEquals("Weiter", dialog.findViewById<TextView>(R.id.dialog_positive)!!.text.toString())
        dialog.findViewById<View>(R.id.dialog_positive)!!.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).target())
    }

    /** A4: after longer in the background than the bank's configured timeout, the app returns to the login screen. */
    @Test
    fun backgroundTimeoutLocksApp() {
        server.setAppConfig("app_in_background_timeout_in_seconds", "0")
        noBiometrics()
        val toHome = logIn("0123456789", "Sommer2024")
        // Splash and login are finished; from here the process's activity is Home alone.
        startProcessLifecycle()
        val home = Robolectric.buildActivity(MainActivity::class.java, toHome).setup()
        home.pause().stop()
        // The process counts as in the background 700 ms after its last activity paused; then more than 0 s pass.
        var steps = 0
        waitFor("the app in the background") { Thread.sleep(300); if (++steps >= 10) true else null }
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        home.restart().resume()
        val app = RuntimeEnvironment.getApplication()
        val lock = waitFor("the lock") { shadowOf(app).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, lock.target())
        assertTrue(lock.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** A5: when the bank server has ended the session, the next call (403) sends the user back to the login. */
    @Test
    fun sessionLossForcesRelogin() {
        val home = logInToHome()
        waitFor("the account details of the customer") { EnvironmentConfig.accountDetails }
        server.reset()
        home.pause().resume()
        assertEquals(LoginActivity::class.java.name, nextStarted(home.get()).target())
    }

    /** A5 from the bank web: a page in the app that moves to the bank's login ends the session; the login shows the timeout notice. */
    @Test
    fun bankWebLoginShowsTimeoutNotice() {
        val page = openFromMyCardMenu<GenericWebViewHolderActivity>(MyCardMenuItemType.BILLINGMODE)
        val view = waitFor("the bank web page") { find<WebView>(page.root())?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "${getServerUrl()}/login")
        val login: LoginActivity = open(nextStarted(page))
        waitFor("the timeout notice") { shows(login.root(), login.getString(R.string.logout_due_to_timeout)).takeIf { it } }
    }

    /** B6: "log out" in the profile menu, confirmed, ends the session and opens the login screen with the account number kept. */
    @Test
    fun logoutFromProfileMenu() {
        val home = logInToHome().get()
        fun shownWith(id: Int) = ShadowDialog.getShownDialogs().asReversed().firstNotNullOfOrNull { d ->
            d.findViewById<View>(id)?.takeIf { d.isShowing && it.isShown }
        }
        waitFor("the profile button of Home") { home.shownView(R.id.left_icon) }.performClick()
        waitFor("the profile menu") { home.supportFragmentManager.findFragmentByTag("PROFILE_MENU")?.view?.findViewById<View>(R.id.profile_logout)?.takeIf { it.isShown } }.performClick()
        waitFor("the logout confirmation") { shownWith(R.id.dialog_positive) }.performClick()
        val login: LoginActivity = open(nextStarted(home))
        assertEquals(null, EnvironmentConfig.currentUser)
        // The login form offers the account number kept from the last login.
        assertEquals("0123456789", waitFor("the login form") { login.findViewById<EditText>(R.id.loginAccountNumberEdit) }.text.toString())
    }
}
