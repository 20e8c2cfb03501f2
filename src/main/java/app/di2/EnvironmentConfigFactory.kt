package app.di2

import app.analytics.SecurePreferences
import app.config.EnvironmentConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnvironmentConfigFactory : Function2<Scope, ParametersHolder, EnvironmentConfig> {
    /**
     * EnvironmentConfig keeps its tokens in the SecurePreferences singleton. p2 is ignored.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): EnvironmentConfig = EnvironmentConfig(
        p1.get(
            SecurePreferences::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
