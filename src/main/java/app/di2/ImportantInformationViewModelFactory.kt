/*
 * Builds ImportantInformationViewModel for Koin with a LegalService taken from the Scope that the
 * calling scope resolves. ParametersHolder is ignored, and a missing LegalService definition
 * throws.
 */
package app.di2

import app.mobile.api.LegalService
import app.viewmodel.ImportantInformationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImportantInformationViewModelFactory : Function2<Scope, ParametersHolder, ImportantInformationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImportantInformationViewModel {
        return ImportantInformationViewModel(scope.get<Scope>().get<LegalService>())
    }
}
