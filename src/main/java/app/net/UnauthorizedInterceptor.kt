package app.net

import android.content.Intent
import app.config.EnvironmentConfig
import com.soldara.cfg.hbk.mobile.App
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import zb.d0_2
import zb.w_2

/**
 * Interceptor that handles 403 Forbidden responses during a signed-in session by redirecting to the login page.
 */
class UnauthorizedInterceptor : w_2, ad.a_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        val chainResponse = chain.a(chain.i())

        // Only reacts while account details exist, so a 403 before sign-in passes through. The
        // response is returned either way.
        if (EnvironmentConfig.accountDetails != null && chainResponse.f() == 403) {
            logoutAndRedirect() // 403: Forbidden → Redirect to login
        }

        return chainResponse
    }
    
    fun logoutAndRedirect() {
        // Nothing happens when there is no current activity.
        val currentActivity = App.instance.currentActivity
        currentActivity?.let { activity ->
            val intent = Intent(activity, LoginActivity::class.java).apply {
                // The flags let the login screen replace the activity stack, and the current
                // activity finishes after it starts.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }


}
