/*
 * Builds PersonalDataViewModel for Koin. It resolves DmsService and then BankStatusService through
 * separate lookups of the Scope bound in the calling scope; ParametersHolder is unused, and a
 * missing definition throws.
 */
package app.di2

import app.mobile.api.BankStatusService
import app.mobile.api.DmsService
import app.viewmodel.PersonalDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PersonalDataViewModelFactory : Function2<Scope, ParametersHolder, PersonalDataViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalDataViewModel {
        return PersonalDataViewModel(
            scope.get<Scope>().get<DmsService>(),
            scope.get<Scope>().get<BankStatusService>()
        )
    }
}
