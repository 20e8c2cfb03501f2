package app.di2

import api.MastercardAPIService
import api.OnboardingAPIService
import api.UserDataAPIService
import app.mobile.api.WizardService
import app.repository.MobilePhoneRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WizardServiceFactory : Function2<Scope, ParametersHolder, WizardService> {
    /**
     * Resolves three singletons, and construction fails if any one is missing. loginApi receives
     * OnboardingAPIService, not LoginAPIService. mastercardApi gets the same singleton the other
     * factories use.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): WizardService = MobilePhoneRepositoryImpl(
        loginApi = p1.get(
            OnboardingAPIService::class,
            qualifier = null,
            parameters = null,
        ),
        mastercardApi = p1.get(
            MastercardAPIService::class,
            qualifier = null,
            parameters = null,
        ),
        userApi = p1.get(
            UserDataAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
