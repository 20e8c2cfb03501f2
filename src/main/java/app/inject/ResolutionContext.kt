/*
 * Bundles the Koin container, scope and optional parameters used for one resolution.
 */
package app.inject

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResolutionContext(
    val koin: Koin,
    val scope: Scope,
    val parameters: ParametersHolder? = null
)
