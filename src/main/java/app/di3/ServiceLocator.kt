/*
 * Resolves Koin definitions by Java class through the default global context, either at once with
 * resolve or deferred through inject, whose lazy value calls resolve only on first read.
 */
package app.di3

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

/**
 * Static access to the global Koin container for callers that are not Koin components.
 */
object ServiceLocator
{
    // Fetched from the default context on every access rather than cached here.
    @JvmStatic
    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()

    @JvmStatic
    fun <T> inject(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null,
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Runs once; with SYNCHRONIZED only one thread resolves, and every later read gets that
        // same instance.
        resolve<T>(clazz, qualifier, parameters)
    }

    @JvmStatic
    fun <T> resolve(
        clazz: Class<*>,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
    ): T
    {
        return koin.get(clazz.kotlin, qualifier, parameters)
    }
}
