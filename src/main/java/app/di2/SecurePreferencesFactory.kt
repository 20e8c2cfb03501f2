package app.di2

import app.analytics.SecurePreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecurePreferencesFactory : Function2<Scope, ParametersHolder, SecurePreferences> {
    /**
     * SecurePreferences needs no dependencies; both arguments are ignored.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): SecurePreferences = SecurePreferences()
}
