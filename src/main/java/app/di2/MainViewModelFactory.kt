package app.di2

import app.mobile.api.CardPinService
import app.mobile.api.DrabeTorService
import app.mobile.api.NotificationService
import app.mobile.api.UserService
import app.viewmodel.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainViewModelFactory : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
        // Resolution runs top to bottom through the caller's Scope binding. Other view model
        // factories here also request DrabeTorService and CardPinService.
        return MainViewModel(
            scope.get<Scope>().get<UserService>(),
            scope.get<Scope>().get<DrabeTorService>(),
            scope.get<Scope>().get<NotificationService>(),
            scope.get<Scope>().get<CardPinService>(),
        )
    }
}
