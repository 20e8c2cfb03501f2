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
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): OnboardingMainViewModel {
        // Six services are resolved in constructor order, each through its own Scope lookup. A
        // missing binding throws after the earlier arguments are already resolved, so no view
        // model is built.
        return OnboardingMainViewModel(
            viewModel.get<Scope>().get<LoginService>(),
            viewModel.get<Scope>().get<WizardService>(),
            viewModel.get<Scope>().get<OtpService>(),
            viewModel.get<Scope>().get<UserService>(),
            viewModel.get<Scope>().get<SecretQuestionService>(),
            viewModel.get<Scope>().get<CardPinService>()
        )
    }
}
