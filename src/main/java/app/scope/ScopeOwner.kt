package app.scope

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

/**
 * Default getter runs again on every access; nothing is cached here.
 */
interface ScopeOwner {
    val scope: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
