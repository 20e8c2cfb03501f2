package app.scope

/**
 * When the owner has a component, dependencies resolve from it rather than from scope.
 */
interface ComponentOwner : ScopeOwner {
    val component: kd.a_2
}
