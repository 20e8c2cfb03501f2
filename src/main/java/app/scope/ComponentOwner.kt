package app.scope

import org.koin.core.scope.Scope

/**
 * When the owner has a component, dependencies resolve from it rather than from scope.
 */
interface ComponentOwner : ScopeOwner {
    val component: Scope
}
