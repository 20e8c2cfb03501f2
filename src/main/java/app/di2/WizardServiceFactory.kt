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
     * Resolves three singletons, and construction fails if any one is missing. api receives
     * OnboardingAPIService, not LoginAPIService. mastercardAPI gets the same singleton the other
     * factories use.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): WizardService = MobilePhoneRepositoryImpl(
        api = p1.get(
            OnboardingAPIService::class,
            qualifier = null,
            parameters = null,
        ),
        mastercardAPI = p1.get(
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
