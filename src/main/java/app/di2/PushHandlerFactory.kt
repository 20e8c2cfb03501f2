package app.di2

import app.analytics.PushHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushHandlerFactory : Function2<Scope, ParametersHolder, PushHandler> {
    /**
     * PushHandler is built without arguments; App.onCreate initializes it after Koin has started.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): PushHandler = PushHandler()
}
