package app.koin

import errors.d_2
import zc.a_2
import zc.b_2

object KoinManager : KoinLauncher {

    private var koin: a_2? = null
    private var application: b_2? = null


    private fun startApplication(koinApplication: b_2) {
        // Only one application per process; a second start throws instead of replacing it.
        if (koin != null) {
            throw d_2("A Koin Application has already been started")
        }

        application = koinApplication
        koin = koinApplication.c()
    }

    /**
     * Start Koin with the given app declaration
     */
    override fun startKoin(appDeclaration: b_2.() -> Unit): b_2 {
        // The lock makes the started check and the assignment atomic across threads.
        return synchronized(this) {
            b_2.a().apply {
                // Registered before appDeclaration runs, so get() already works inside the
                // declaration.
                startApplication(this)
                appDeclaration()
                this.b()
            }
        }

    }

    /**
     * get Koin syntax entry point
     */
    override fun get(): a_2 = koin ?: error("KoinApplication has not been started")
}
