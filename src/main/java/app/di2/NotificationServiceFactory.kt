/*
 * Koin factory that supplies NotificationService as a SettingsRepositoryImpl that needs two
 * Retrofit clients, one for notifications and one for Mastercard calls.
 */
package app.di2

import api.MastercardAPIService
import api.NotificationsAPIService
import app.mobile.api.NotificationService
import app.repository.SettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationServiceFactory : Function2<Scope, ParametersHolder, NotificationService> {
    /**
     * Both clients are resolved in argument order, and construction fails if either definition is
     * missing; the Mastercard client is the same singleton that other factories receive.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): NotificationService = SettingsRepositoryImpl(
        notficationsAPI = p1.get(
            NotificationsAPIService::class,
            qualifier = null,
            parameters = null,
        ),
        mastercardAPI = p1.get(
            MastercardAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
