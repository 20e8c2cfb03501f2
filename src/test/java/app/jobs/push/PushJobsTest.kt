package app.jobs.push

import app.analytics.SecurePreferences
import app.jobs.login.logInToHome
import app.jobs.login.root
import app.jobs.login.shows
import app.start.AppTest
import com.google.firebase.messaging.RemoteMessage
import com.soldara.cfg.hbk.mobile.Data.Services.PushNotificationsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

class PushJobsTest : AppTest() {

    private fun service() = Robolectric.buildService(PushNotificationsService::class.java).create().get()

    /** N1: a push the SDK does not handle, with title, text and context, is shown in the app and marks the inbox. */
    @Test
    fun pushShowsInAppNotification() {
        val home = logInToHome().get()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "Neue Nachricht", "text" to "Sie haben Post", "context" to "DMS_INBOX"))
            .build()
        service().onMessageReceived(message)
        waitFor("the in-app notification") { shows(home.root(), "Neue Nachricht").takeIf { it } }
        assertTrue(shows(home.root(), "Sie haben Post"))
        assertTrue(GlobalContext.get().get<SecurePreferences>().getBoolean("HAS_INBOX_MESSAGES", false))
    }

    /** N2: a new push token of a logged-in device is registered with the bank server. */
    @Test
    fun newTokenIsRegisteredWithBank() {
        logInToHome()
        service().onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", waitFor("the registration") { server.deviceToken("0123456789") })
    }
}
