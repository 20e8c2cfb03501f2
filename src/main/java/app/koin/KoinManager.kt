/*
 * Holds one process-wide Koin instance. startKoin builds a new KoinApplication under a lock,
 * registers it, runs the caller's declaration and then creates eager instances. get returns the
 * registered Koin, or throws if no application has been started.
 */
package app.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinManager : KoinLauncher {

    private var koin: Koin? = null
    private var application: KoinApplication? = null


    private fun startApplication(koinApplication: KoinApplication) {
        if (koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }

        application = koinApplication
        koin = koinApplication.koin
    }

    /**
     * Start Koin with the given app declaration
     */
    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        return synchronized(this) {
            KoinApplication.init().apply {
                // Registration happens before appDeclaration runs, so a second start throws before
                // the new declaration executes.
                startApplication(this)
                appDeclaration()
                this.createEagerInstances()
            }
        }

    }

    /**
     * get Koin syntax entry point
     */
    override fun get(): Koin = koin ?: error("KoinApplication has not been started")
}
