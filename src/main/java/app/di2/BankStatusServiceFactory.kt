/*
 * Koin factory that supplies BankStatusService as a new BankRepositoryImpl wired to the
 * BankAPIService client.
 */
package app.di2

import api.BankAPIService
import app.mobile.api.BankStatusService
import app.repository.BankRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BankStatusServiceFactory : Function2<Scope, ParametersHolder, BankStatusService> {
    /**
     * Each call builds a fresh repository, but the API client is the one singleton that
     * ServiceModule registers.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): BankStatusService = BankRepositoryImpl(
        bankAPI = p1.get(
            BankAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
