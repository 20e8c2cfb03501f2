/*
 * Koin factory that supplies LoginService as a new LoginRepositoryImpl backed by the
 * LoginAPIService client.
 */
package app.di2

import api.LoginAPIService
import app.mobile.api.LoginService
import app.repository.LoginRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginServiceFactory : Function2<Scope, ParametersHolder, LoginService> {
    /**
     * Resolution throws if no LoginAPIService definition is loaded; each call shares the
     * ServiceModule singleton.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): LoginService = LoginRepositoryImpl(
        api = p1.get(
            LoginAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
