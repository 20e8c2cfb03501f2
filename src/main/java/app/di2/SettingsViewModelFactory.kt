package app.di2

import app.mobile.api.BankStatusService
import app.mobile.api.DrabeTorService
import app.mobile.api.NotificationService
import app.mobile.api.WizardService
import app.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsViewModel {
        // Four lookups run through the resolved Scope in constructor order. NotificationService,
        // WizardService, BankStatusService and DrabeTorService must all be defined there, or
        // construction throws.
        return SettingsViewModel(
            scope.get<Scope>().get<NotificationService>(),
            scope.get<Scope>().get<WizardService>(),
            scope.get<Scope>().get<BankStatusService>(),
            scope.get<Scope>().get<DrabeTorService>(),
        )
    }
}
