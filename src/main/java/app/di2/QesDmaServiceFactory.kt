package app.di2

import api.LimitIncreaseApi
import app.mobile.api.QesDmaService
import app.repository.LimitIncreaseRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QesDmaServiceFactory : Function2<Scope, ParametersHolder, QesDmaService> {
    /**
     * QesDmaService is implemented by LimitIncreaseRepositoryImpl, which needs only the
     * LimitIncreaseApi singleton.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): QesDmaService = LimitIncreaseRepositoryImpl(
        api = p1.get(
            LimitIncreaseApi::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
