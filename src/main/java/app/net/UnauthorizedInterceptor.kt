/*
 * Passes each request through and, when a 403 arrives while EnvironmentConfig.accountDetails is
 * set, opens LoginActivity from the current activity and finishes that activity. The response is
 * still returned unchanged.
 */
package app.net

import android.content.Intent
import app.config.EnvironmentConfig
import com.soldara.cfg.hbk.mobile.App
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent

/**
 * Interceptor that handles 403 Forbidden responses during a signed-in session by redirecting to the login page.
 */
class UnauthorizedInterceptor : Interceptor, KoinComponent {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chainResponse = chain.proceed(chain.request())

        // Without account details, a 403 goes back with no redirect.
        if (EnvironmentConfig.accountDetails != null && chainResponse.code == 403) {
            logoutAndRedirect() // 403: Forbidden → Redirect to login
        }

        return chainResponse
    }
    
    fun logoutAndRedirect() {
        // If no activity is current, nothing happens.
        val currentActivity = App.requireInstance().getCurrentActivity()
        currentActivity?.let { activity ->
            val intent = Intent(activity, LoginActivity::class.java).apply {
                // NEW_TASK and CLEAR_TOP bring a LoginActivity already in the task to the top,
                // closing the activities above it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }


}
