/*
 * Koin factory that supplies CardService as a CardServiceImpl built on the CardsApi client.
 */
package app.di2

import api.CardsApi
import app.mobile.api.CardService
import cards.CardServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardServiceFactory : Function2<Scope, ParametersHolder, CardService> {
    /**
     * CardsApi is looked up by its interface type, matching the explicit single<CardsApi> binding
     * in ServiceModule.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): CardService = CardServiceImpl(
        api = p1.get(
            CardsApi::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
