/*
 * Builds MailboxViewModel for Koin with a MailboxService taken from the Scope that the calling
 * scope resolves. Any passed parameters are ignored.
 */
package app.di2

import app.mobile.api.MailboxService
import app.viewmodel.MailboxViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MailboxViewModelFactory : Function2<Scope, ParametersHolder, MailboxViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MailboxViewModel {
        return MailboxViewModel(
            scope.get<Scope>().get<MailboxService>()
        )
    }
}
