/*
 * Builds OnboardingMainViewModel for Koin from six services, each taken from the Scope that the
 * calling scope resolves. Passed parameters are ignored.
 */
package app.di2

import app.mobile.api.CardPinService
import app.mobile.api.LoginService
import app.mobile.api.OtpService
import app.mobile.api.SecretQuestionService
import app.mobile.api.UserService
import app.mobile.api.WizardService
import app.viewmodel.OnboardingMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingMainViewModelFactory : Function2<Scope, ParametersHolder, OnboardingMainViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingMainViewModel {
        // Each get names its type, so reordering these lines breaks compilation instead of
        // silently swapping services. Lookups run top to bottom, and the first missing definition
        // stops construction.
        return OnboardingMainViewModel(
            scope.get<Scope>().get<LoginService>(),
            scope.get<Scope>().get<WizardService>(),
            scope.get<Scope>().get<OtpService>(),
            scope.get<Scope>().get<UserService>(),
            scope.get<Scope>().get<SecretQuestionService>(),
            scope.get<Scope>().get<CardPinService>()
        )
    }
}
