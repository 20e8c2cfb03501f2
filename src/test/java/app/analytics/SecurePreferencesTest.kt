package app.analytics

import android.app.Application
import app.mobile.api.OtpOperationCode
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SMS-code block timers that the blocked dialogs count down, and the background lock timeout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecurePreferencesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun blockTimerIsKeptPerOperationWithItsTimeZone() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        val prefs = SecurePreferences()
        val until = Date(1_700_000_000_000)

        prefs.setBlockedTimer(OtpOperationCode.UPDATE_OTP, TimeZone.getTimeZone("Europe/Berlin"), until)

        val timer = prefs.getBlockedTimer(OtpOperationCode.UPDATE_OTP)!!
        assertEquals(until.time, timer.timeInMillis)
        assertEquals("Europe/Berlin", timer.timeZone.id)
        assertNull(prefs.getBlockedTimer(OtpOperationCode.ACTIVATE_OTP))
        assertEquals(600, prefs.getBackgroundTimeout())
    }
}
