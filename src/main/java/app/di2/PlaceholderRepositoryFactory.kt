/*
 * Koin factory that supplies PlaceholderRepository as a PlaceholderRepositoryImpl with no
 * dependencies.
 */
package app.di2

import app.mobile.api.PlaceholderRepository
import app.repository.PlaceholderRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceholderRepositoryFactory : Function2<Scope, ParametersHolder, PlaceholderRepository> {
    /**
     * Nothing is resolved from the scope, so this cannot fail on missing definitions.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): PlaceholderRepository = PlaceholderRepositoryImpl()
}
