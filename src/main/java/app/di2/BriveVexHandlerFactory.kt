package app.di2

import app.config.EnvironmentConfig
import app.brivevex.BriveVexHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BriveVexHandlerFactory : Function2<Scope, ParametersHolder, BriveVexHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BriveVexHandler {
        // EnvironmentConfig is registered as a single in CoreModule but is requested here through
        // the resolved Scope.
        return BriveVexHandler(
            scope.get<Scope>().get<EnvironmentConfig>()
        )
    }
}
