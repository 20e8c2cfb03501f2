/*
 * Builds CardControlViewModel for Koin with a CardService taken from the Scope bound in the
 * calling scope. It ignores ParametersHolder, so call-site arguments never change the result.
 */
package app.di2

import app.mobile.api.CardService
import app.mycard.cardcontrol.CardControlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardControlViewModelFactory : Function2<Scope, ParametersHolder, CardControlViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardControlViewModel {
        return CardControlViewModel(
            scope.get<Scope>().get<CardService>()
        )
    }
}
