/*
 * Builds DiscoverViewModel for Koin. It resolves ProductInfoService and then QesDmaService, each
 * through a separate lookup of the Scope bound in the calling scope, and ignores any passed
 * parameters.
 */
package app.di2

import app.mobile.api.ProductInfoService
import app.mobile.api.QesDmaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodels.homepage.DiscoverViewModel

object DiscoverViewModelFactory : Function2<Scope, ParametersHolder, DiscoverViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverViewModel {
        return DiscoverViewModel(
            scope.get<Scope>().get<ProductInfoService>(),
            scope.get<Scope>().get<QesDmaService>()
        )
    }
}
