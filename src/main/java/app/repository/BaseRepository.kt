package app.repository

import app.analytics.PushHandler
import app.config.EnvironmentConfig
import app.dialogs.LoggingBase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseRepository : LoggingBase(), KoinComponent {

    val config: EnvironmentConfig by inject()

    /**
     * Read on each access, not cached; lazy injection makes declaring session below sessionToken
     * harmless.
     */
    val clientId : String get() = config.authToken
    val clientSecret : String get() = config.cookieToken
    val sessionToken : String get() = session.getMbkSessionToken()

    /**
     * The subclasses read the same two header values under these names: the auth token first,
     * the session cookies second.
     */
    val serverId: String get() = clientId
    val serverKey: String get() = clientSecret
    val token: String get() = clientId
    val authToken: String get() = clientId
    val sessionId: String get() = clientSecret
    fun getAuthHeader(): String = clientId
    fun getSessionHeader(): String = clientSecret
    fun authHeader(): String = clientId
    fun sessionHeader(): String = clientSecret

    /**
     * The certificate id the login and the Mastercard enrolment send: the session token of the
     * push/transaction SDK.
     */
    val emCertId: String get() = sessionToken

    fun getEnvironmentConfig(): EnvironmentConfig = config

    val session: PushHandler by inject()

}
