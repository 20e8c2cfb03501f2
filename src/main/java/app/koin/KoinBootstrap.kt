package app.koin

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

object KoinBootstrap {
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        // Delegates to the context returned by KoinPlatformTools.defaultContext(); this object keeps no state.
        return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
    }
}
