package app.jobs.home

import app.start.AppTest
import org.junit.BeforeClass

/** AppTest with the bank server started before Robolectric creates the App, whose EnvironmentConfig reads bank.server.url. */
abstract class HomeAppTest : AppTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBankFirst() {
            server
        }
    }
}
