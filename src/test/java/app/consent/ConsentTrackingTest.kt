package app.consent

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.config.OneTrustConfig
import app.managers.AnalyticsTracker as ConsentTracker
import app.managers.Tracker
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import de.solbenex.onlinebanking.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import trackingdi.ModuleHolder

/**
 * The consent rules, driven through the app's own ConsentManager, AdobeTracker and AnalyticsTracker with the
 * OneTrust and Adobe stand-ins: the banner is due until the user chooses, the choice is stored, it switches
 * Adobe tracking on or off, tracked screens and actions are recorded, and web URLs get the visitor id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTrackingTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var app: Application
    private lateinit var manager: ConsentTracker

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        startKoin { modules(ModuleHolder.module()) }
        ShadowAlertDialog.reset()
        manager = KoinJavaComponent.get(ConsentTracker::class.java)
        val config = OneTrustConfig("cdn.example.invalid", "app-id-test", "de").setCountry("DE")
        manager.initialize(app, config, "env-test", false)
        awaitVisitorId()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Adobe starts on a background dispatcher; the visitor id exists once it has the application. */
    private fun awaitVisitorId(): String {
        var id: String? = null
        val until = System.currentTimeMillis() + 5000
        while (id == null && System.currentTimeMillis() < until) {
            Identity.c { id = it }
            if (id == null) Thread.sleep(10)
        }
        assertNotNull("Adobe never got the application", id)
        return id!!
    }

    private fun activity(): AppCompatActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun choose(button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull("no consent dialog shown", dialog)
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storedStatus(): Int = OTPublishersHeadlessSDK(app).getConsentStatusForGroupId("C0002")

    @Test
    fun bannerIsAskedForOnFirstStartAndNotAfterAChoice() {
        val activity = activity()
        assertEquals(-1, storedStatus())

        manager.showBanner(activity)
        choose(AlertDialog.BUTTON_POSITIVE)

        ShadowAlertDialog.reset()
        manager.showBanner(activity)
        assertNull("banner shown again after a choice", ShadowAlertDialog.getLatestAlertDialog())

        // forceShow asks again regardless.
        manager.showBanner(activity, true)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun choiceIsStoredAndReadBack() {
        val activity = activity()
        manager.showBanner(activity)
        choose(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(0, storedStatus())
        assertFalse(OTPublishersHeadlessSDK(app).shouldShowBanner())
        assertTrue(manager.getConsentJs()!!.contains("= 0;"))

        manager.showPreferenceCenter(activity)
        choose(AlertDialog.BUTTON_POSITIVE)
        assertEquals(1, storedStatus())
        assertTrue(manager.getConsentJs()!!.contains("= 1;"))
        // Kept in the app's preferences, so a new SDK instance reads the same choice.
        assertEquals(1, app.getSharedPreferences("onetrust-consent", Context.MODE_PRIVATE).getInt("consent", -1))
    }

    @Test
    fun choiceSwitchesAdobeTrackingOnAndOff() {
        val activity = activity()
        manager.showBanner(activity)
        choose(AlertDialog.BUTTON_POSITIVE)
        assertEquals(MobilePrivacyStatus.OPT_IN, MobileCore.privacyStatus())

        val before = MobileCore.trackedStates().size
        AnalyticsTracker.trackState("OptedInScreen")
        assertEquals(before + 1, MobileCore.trackedStates().size)

        manager.showPreferenceCenter(activity)
        choose(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(MobilePrivacyStatus.OPT_OUT, MobileCore.privacyStatus())

        val afterOptOut = MobileCore.trackedStates().size
        AnalyticsTracker.trackState("OptedOutScreen")
        AnalyticsTracker.trackAction("opted_out_action")
        assertEquals(afterOptOut, MobileCore.trackedStates().size)
        assertTrue(MobileCore.trackedActions().none { it.name == "opted_out_action" })
    }

    @Test
    fun screensAndActionsAreRecordedWithTheUserData() {
        val visitorId = awaitVisitorId()
        KoinJavaComponent.get<Tracker>(Tracker::class.java).setPrivacyOptIn(true)
        assertSame(KoinJavaComponent.get<AdobeTracker>(AdobeTracker::class.java), KoinJavaComponent.get<Tracker>(Tracker::class.java))

        AnalyticsTracker.shared.trackState("SettingsActivity")
        AnalyticsTracker.shared.trackAction("wizard_1")
        AnalyticsTracker.trackEvent("drabetor_start", null)
        AnalyticsTracker.shared.logEvent("login_failed", mapOf("loginType" to "password", "user.loginStatus" to "x"))

        val state = MobileCore.trackedStates().last()
        assertEquals("SettingsActivity", state.name)
        assertEquals("Logged out", state.data["user.loginStatus"])
        assertEquals(visitorId, state.data["user.mcvid"])
        assertFalse(state.data.containsKey("user.account"))

        val actions = MobileCore.trackedActions().takeLast(3)
        assertEquals(listOf("wizard_1", "drabetor_start", "login_failed"), actions.map { it.name })
        assertEquals("password", actions[2].data["loginType"])
        // Caller entries override the built ones.
        assertEquals("x", actions[2].data["user.loginStatus"])
    }

    @Test
    fun visitorIdIsAddedToWebUrlsAndStrippedAgain() {
        val visitorId = awaitVisitorId()
        val url = "https://www.example.de/konto?tab=2&lang=de"
        var loaded: String? = null
        AnalyticsTracker.fetchMcvid(url) { loaded = it }

        val uri = Uri.parse(loaded)
        val mc = uri.getQueryParameter("adobe_mc")
        assertNotNull(mc)
        assertTrue(mc!!.contains("MCMID=$visitorId"))
        assertEquals("2", uri.getQueryParameter("tab"))

        assertEquals(url, AnalyticsTracker.stripMcParamFromUrl(loaded!!))
        assertEquals(Uri.parse(url), AnalyticsTracker.stripMcParam(uri))
        val plain = Uri.parse(url)
        assertSame(plain, AnalyticsTracker.stripMcParam(plain))
    }
}
