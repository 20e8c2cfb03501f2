package app.inject

import app.core.KoinContext
import app.parameter.ParametersHolder
import app.scope.CreationScope

/**
 * parameters stays null when the caller supplies none.
 */
class ResolutionContext(
    val koin: KoinContext,
    val scope: CreationScope,
    val parameters: ParametersHolder? = null
)
