package app.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Base API of a Koin Launcher.
 *
 */
interface KoinLauncher {
    /**
     * Start Koin with the given app declaration
     */
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication

    /**
     * get Koin syntax entry point
     */
    fun get(): Koin
}
