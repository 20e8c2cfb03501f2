/*
 * Koin factory that supplies QesDmaService as a new QesLimitIncreaseRepositoryImpl, whose
 * limitIncreaseService argument is the LimitIncreaseApi Retrofit client.
 */
package app.di2

import api.LimitIncreaseApi
import app.mobile.api.QesDmaService
import app.repository.QesLimitIncreaseRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * LimitIncreaseApi is bound in ServiceModule with an explicit type argument, and that type is the
 * key looked up here.
 */
internal object QesDmaServiceFactory : Function2<Scope, ParametersHolder, QesDmaService> {
    /**
     * QesDmaService is implemented by QesLimitIncreaseRepositoryImpl, which needs only the
     * LimitIncreaseApi singleton.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): QesDmaService = QesLimitIncreaseRepositoryImpl(
        limitIncreaseService = p1.get(
            LimitIncreaseApi::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
