/*
 * Builds DrabeTorViewModel for Koin. The object is internal, so only code in this module can
 * register it as a definition.
 */
package app.di2

import app.mobile.api.DrabeTorService
import app.mobile.api.OtpService
import app.mobile.api.ProductInfoService
import app.mobile.api.UserService
import app.viewmodel.DrabeTorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DrabeTorViewModelFactory : Function2<Scope, ParametersHolder, DrabeTorViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DrabeTorViewModel{
        // Arguments are evaluated left to right, so OtpService, UserService, DrabeTorService and
        // ProductInfoService resolve in that order, each through a fresh lookup of the bound
        // Scope, and the first missing definition throws.
        return DrabeTorViewModel(
            scope.get<Scope>().get<OtpService>(),
            scope.get<Scope>().get<UserService>(),
            scope.get<Scope>().get<DrabeTorService>(),
            scope.get<Scope>().get<ProductInfoService>(),
        )
    }
}
