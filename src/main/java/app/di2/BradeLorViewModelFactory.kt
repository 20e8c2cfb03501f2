/*
 * Builds BradeLorViewModel for Koin. It gets CardPinService and then CardService from the Scope
 * that the calling scope resolves, ignores the passed parameters, and throws if either definition
 * is missing.
 */
package app.di2

import app.mobile.api.CardPinService
import app.mobile.api.CardService
import cardpin.BradeLorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BradeLorViewModelFactory : Function2<Scope, ParametersHolder, BradeLorViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BradeLorViewModel {
        return BradeLorViewModel(
            scope.get<Scope>().get<CardPinService>(),
            scope.get<Scope>().get<CardService>()
        )
    }
}
