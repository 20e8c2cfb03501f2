package app.di2

import app.mobile.api.DmsService
import app.viewmodel.DocumentUploadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Each dependency is looked up through the Scope resolved from the calling scope
object DocumentUploadViewModelFactory : Function2<Scope, ParametersHolder, DocumentUploadViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentUploadViewModel {
        // DmsService is resolved from the Scope bound in the caller's scope, not from the caller's
        // own definitions.
        return DocumentUploadViewModel(scope.get<Scope>().get<DmsService>())
    }
}
