package app.koin

import zc.b_2

object KoinBootstrap {
    fun startKoin(appDeclaration: b_2.() -> Unit): b_2 {
        // Delegates to the launcher returned by pd.b_2.a(); this object keeps no state.
        return pd.b_2.a().startKoin(appDeclaration)
    }
}
