/*
 * Koin factory that supplies SecretQuestionService as a MastercardRepositoryImpl over the
 * MastercardAPIService client.
 */
package app.di2

import api.MastercardAPIService
import app.mobile.api.SecretQuestionService
import app.repository.MastercardRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecretQuestionServiceFactory : Function2<Scope, ParametersHolder, SecretQuestionService> {
    /**
     * The client is the single MastercardAPIService instance that is also shared with the
     * notification and wizard factories.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): SecretQuestionService = MastercardRepositoryImpl(
        api = p1.get(
            MastercardAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
