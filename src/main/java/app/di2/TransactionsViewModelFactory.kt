/*
 * Builds TransactionsViewModel for Koin. It resolves TransactionsService and then UserService,
 * each through a fresh lookup of the Scope bound in the calling scope; parameters are ignored, and
 * a missing definition throws.
 */
package app.di2

import app.mobile.api.TransactionsService
import app.mobile.api.UserService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodels.homepage.TransactionsViewModel

object TransactionsViewModelFactory : Function2<Scope, ParametersHolder, TransactionsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionsViewModel {
        return TransactionsViewModel(
            scope.get<Scope>().get<TransactionsService>(),
            scope.get<Scope>().get<UserService>(),
        )
    }
}
