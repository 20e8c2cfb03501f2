package app.net

import android.content.Context
import android.webkit.CookieManager
import app.analytics.PushHandler
import app.analytics.SecurePreferences
import app.di2.SessionScope
import de.solbenex.onlinebanking.R
import app.dialogs.DialogUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Helper object for handling user logout functionality. */
object LogoutHelper : KoinComponent {


    
    /**
     * Clears secure data, disconnects push, deletes the user session scope and removes cookies.
     */
    fun logout
    (
    )
    {
        // Resolved from the component's own scope, or from the root scope.
        // The delegate is local, so a service is looked up again on each logout call.
        val secureCache: SecurePreferences by inject()
        // Secure data is cleared first, before push is disconnected and the scope is closed.
        secureCache.clearSecureData()
        val pushHandler: PushHandler by inject()
        pushHandler.disconnect()
        getKoin().deleteScope(SessionScope.USERSESSION.name)
        // Passing a null callback means removal is not awaited, so cookies may still exist when
        // logout returns.
        CookieManager.getInstance().removeAllCookies(null)
    }
    
    /**
     * Shows a confirmation dialog and handles logout if confirmed.
     * @param context The context to show the dialog
     * @param onConfirmed Callback executed after logout is confirmed
     */
    fun showLogoutConfirmation
    (
        context: Context,
        onConfirmed: () -> Unit
    )
    {
        // On confirm, logout runs before onConfirmed, so the callback sees the signed-out state.
        // Cancel has no action.
        DialogUtils.showConfirmDialog(
            context,
            null,
            context.getString(R.string.logout_popUp_title),
            null,
            context.getString(R.string.logout),
            context.getString(R.string.cancel),
            { logout(); onConfirmed() },
            null,
        )
    }
    
}
