/*
 * Ties a scope to this ViewModel and closes it when the ViewModel is cleared, unless it was
 * already closed.
 */
package app.scope2

import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope as CreationScope

class ScopeViewModel : ViewModel() {
    var scope: CreationScope? = null

    override fun onCleared() {
        super.onCleared()
        scope?.let { currentScope ->
            if (currentScope.isNotClosed()) {
                currentScope.logger.debug("Closing scope $scope")
                currentScope.close()
            }
        }
        // Cleared afterwards so this instance does not hold on to a closed scope.
        scope = null
    }
}
