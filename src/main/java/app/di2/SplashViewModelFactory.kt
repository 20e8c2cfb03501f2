/*
 * Builds SplashViewModel for Koin with a MobileAppService taken from the Scope that the calling
 * scope resolves. Passed parameters are ignored.
 */
package app.di2

import app.mobile.api.MobileAppService
import app.viewmodel.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SplashViewModelFactory : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel {
        return SplashViewModel(scope.get<Scope>().get<MobileAppService>())
    }
}
