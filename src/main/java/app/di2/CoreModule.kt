/*
 * Maps SecurePreferences, EnvironmentConfig and PushHandler to their factory objects as Koin
 * singles. Because invoke forwards to define, the object itself can be passed wherever a Module.()
 * -> Unit declaration is accepted.
 */
package app.di2

import app.analytics.PushHandler
import app.analytics.SecurePreferences
import app.config.EnvironmentConfig
import org.koin.core.module.Module

// Module declaration registering three root-scope singletons
object CoreModule : (Module) -> Unit {
    override fun invoke(module: Module) = define(module)

    fun define(module: Module) {
        module.single<SecurePreferences>(definition = SecurePreferencesFactory)
        module.single<EnvironmentConfig>(definition = EnvironmentConfigFactory)
        module.single<PushHandler>(definition = PushHandlerFactory)
    }
}
