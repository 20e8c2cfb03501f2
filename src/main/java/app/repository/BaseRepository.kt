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

    val session: PushHandler by inject()

}
