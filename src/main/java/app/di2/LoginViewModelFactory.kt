/*
 * Builds LoginViewModel for Koin. It resolves LoginService and then ApplicationService through the
 * Scope bound in the calling scope; passed parameters are ignored, and a missing definition
 * throws.
 */
package app.di2

import app.mobile.api.ApplicationService
import app.mobile.api.LoginService
import app.viewmodel.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        return LoginViewModel(
            scope.get<Scope>().get<LoginService>(),
            scope.get<Scope>().get<ApplicationService>()
        )
    }
}
