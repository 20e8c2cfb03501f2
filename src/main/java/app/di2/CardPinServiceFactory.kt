/*
 * Koin factory that supplies CardPinService as a new CardRepositoryImpl backed by the
 * CardAPIService client.
 */
package app.di2

import api.CardAPIService
import app.mobile.api.CardPinService
import app.repository.CardRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardPinServiceFactory : Function2<Scope, ParametersHolder, CardPinService> {
    /**
     * Resolution throws if no CardAPIService definition is loaded; ServiceModule registers it as a
     * singleton.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): CardPinService = CardRepositoryImpl(
        api = p1.get(
            CardAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
