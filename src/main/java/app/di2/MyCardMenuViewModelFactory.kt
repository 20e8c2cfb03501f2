/*
 * Builds MyCardMenuViewModel for Koin with a CardService taken from the Scope bound in the calling
 * scope. ParametersHolder is never read, and a missing definition throws.
 */
package app.di2

import app.mobile.api.CardService
import app.viewmodel.mycard.MyCardMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyCardMenuViewModelFactory : Function2<Scope, ParametersHolder, MyCardMenuViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyCardMenuViewModel {
        return MyCardMenuViewModel(
            scope.get<Scope>().get<CardService>()
        )
    }
}
