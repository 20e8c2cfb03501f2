/*
 * Builds ChangeReferenceNumberViewModel for Koin with one BankStatusService taken from the Scope
 * that the calling scope resolves. The ParametersHolder argument is unused, and a missing
 * definition makes the lookup throw.
 */
package app.di2

import app.mobile.api.BankStatusService
import app.viewmodel.mycard.ChangeReferenceNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangeReferenceNumberViewModelFactory : Function2<Scope, ParametersHolder, ChangeReferenceNumberViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangeReferenceNumberViewModel {
        return ChangeReferenceNumberViewModel(
            scope.get<Scope>().get<BankStatusService>()
        )
    }
}
