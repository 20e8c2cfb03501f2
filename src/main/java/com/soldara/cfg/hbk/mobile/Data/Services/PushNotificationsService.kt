/*
 * Receives Firebase Cloud Messaging callbacks, turns incoming messages into NotificationData
 * events on the default EventBus, and registers refreshed tokens with the session's
 * ApplicationService. Data payloads go first to PushHandler. Only if it reports a payload as
 * unhandled does the service check for title, text and context, set a flag in SecurePreferences
 * for inbox or transaction contexts, and post the event. Notification-only messages post an event
 * with no context. Dependencies come from Koin, and the session-scoped service is resolved only
 * when a token arrives.
 */
package com.soldara.cfg.hbk.mobile.Data.Services

import app.mobile.api.ApplicationService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import app.config.EnvironmentConfig
import push.RequestEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ServiceComponent
import logging.getLoggerFor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.scope.Scope
import org.greenrobot.eventbus.EventBus
import app.analytics.PushHandler
import app.analytics.SecurePreferences

class PushNotificationsService : FirebaseMessagingService(), KoinComponent, ServiceComponent {

    private val logger = getLoggerFor<PushNotificationsService>()

    /**
     * Koin's inject delegates resolve each dependency on first access, not at construction.
     */
    private val settings: SecurePreferences by inject()
    private val storage: PushHandler by inject()
    private val preferences: EnvironmentConfig by inject()
    // A service of the user session (scoped in userSessionModule), resolved through the session scope.
    private val repository: ApplicationService by lazy { get<Scope>().get() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        logger.info("Received push notification from: ${remoteMessage.from}")

        // A non-empty data map takes precedence, so the notification block is read only when the
        // data map is empty.
        if (remoteMessage.data.isNotEmpty()) {

            val message: Map<String, String> = remoteMessage.data

            logger.info("Message data: $message")
            val payload = RequestEvent(data = message)

            // The message is only shown by the app when the push handler did not handle it
            storage.handlePushMessage(payload) { handled, _ ->
                if (!handled) {
                    val title = message["title"]
                    val text = message["text"]
                    val context = message["context"]
                    // All three keys must be non-empty, so an unhandled payload missing any of
                    // them is dropped without a log line.
                    if (!title.isNullOrEmpty() && !text.isNullOrEmpty() && !context.isNullOrEmpty()) {

                        // Store the context of the notification of the respective switch
                        if (context == NotificationContext.NOTIFICATION_CONTEXT_INBOX.contextString) {
                            // These flags are only ever set to true here.
                            settings.putBoolean("HAS_INBOX_MESSAGES", true)
                        } else if (context == NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS.contextString) {
                            settings.putBoolean("HAS_NEW_TRANSACTION", true)
                        }
                        // Contextualizable
                        val notificationCheck =
                            NotificationData(title, text, NotificationContext.createFromString(context))
                        EventBus.getDefault().post(notificationCheck)
                    }
                }
            }

        } else if (remoteMessage.notification != null) {
            logger.info("Message Notification title: ${remoteMessage.notification?.title}")
            logger.info("Message Notification Body: ${remoteMessage.notification?.body}")
            val title = remoteMessage.notification?.title
            val body = remoteMessage.notification?.body

            // An empty title or body means no event is posted.
            if (!title.isNullOrEmpty() && !body.isNullOrEmpty()) {
                // Non contextualizable
                EventBus.getDefault().post(NotificationData(title, body, null))
            }
        }

    }

    override fun onNewToken(token: String) {

        val authToken = preferences.authToken
        val cookieToken = preferences.cookieToken

        // Both stored tokens must be non-empty, which shows a session exists; otherwise the new
        // token is not sent from here.
        if (authToken.isNotEmpty() && cookieToken.isNotEmpty()) {
            // A new scope is created on each call, so the launch runs on the IO dispatcher without
            // blocking the callback and is not tied to the service's lifecycle. Failures in
            // registerPushToken are not caught here.
            CoroutineScope(Dispatchers.IO).launch {
                repository.registerPushToken(token)
            }
        }
    }

    companion object
}
