/*
 * Koin factory that supplies TransactionsService as a new TransactionsServiceImpl over the
 * TransactionsApi client.
 */
package app.di2

import api.TransactionsApi
import app.mobile.api.TransactionsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transactions.TransactionsServiceImpl

internal object TransactionsServiceFactory : Function2<Scope, ParametersHolder, TransactionsService> {
    /**
     * TransactionsApi is resolved by the interface type that ServiceModule binds explicitly, and
     * resolution throws if that binding is absent.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): TransactionsService = TransactionsServiceImpl(
        apiClient = p1.get(
            TransactionsApi::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
