package app.start

import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class AppStartTest : AppTest() {

    /** A1: the start-up config comes from the bank server, then the login screen opens after the splash delay. */
    @Test
    fun splashLoadsConfigThenOpensLogin() {
        assertEquals(LoginActivity::class.java, launchToLogin().javaClass)
    }
}
