/*
 * Koin factory that supplies MobileAppService as a SplashRepositoryImpl built on the
 * StartMobileAPIService client.
 */
package app.di2

import api.StartMobileAPIService
import app.mobile.api.MobileAppService
import app.repository.SplashRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MobileAppServiceFactory : Function2<Scope, ParametersHolder, MobileAppService> {
    /**
     * Each call creates a new SplashRepositoryImpl while reusing the StartMobileAPIService
     * singleton from ServiceModule.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): MobileAppService = SplashRepositoryImpl(
        api = p1.get(
            StartMobileAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
