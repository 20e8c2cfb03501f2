package app.koin

import zc.a_2
import zc.b_2

/**
 * Base API of a Koin Launcher.
 *
 */
interface KoinLauncher {
    /**
     * Start Koin with the given app declaration
     */
    fun startKoin(appDeclaration: b_2.() -> Unit): b_2

    /**
     * get Koin syntax entry point
     */
    fun get(): a_2
}
