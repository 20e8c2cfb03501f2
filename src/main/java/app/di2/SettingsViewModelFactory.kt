package app.di2

import app.mobile.api.BankStatusService
import app.mobile.api.DrabeTorService
import app.mobile.api.NotificationService
import app.mobile.api.WizardService
import app.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): SettingsViewModel {
        // Four lookups run through the resolved Scope in constructor order. NotificationService,
        // WizardService, BankStatusService and DrabeTorService must all be defined there, or
        // construction throws.
        return SettingsViewModel(
            viewModel.get<Scope>().get<NotificationService>(),
            viewModel.get<Scope>().get<WizardService>(),
            viewModel.get<Scope>().get<BankStatusService>(),
            viewModel.get<Scope>().get<DrabeTorService>(),
        )
    }
}
