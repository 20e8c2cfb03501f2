/*
 * Extension helpers for a DialogFragment's windows. window and systemUiVisibility read from the
 * dialog's own window, while activityDecorView and setSystemUiVisibility act on the host
 * activity's window. Each one yields null or does nothing when the dialog or activity is absent.
 */
package app.dialogs

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

val DialogFragment.activityDecorView: View?
    get() = activity?.window?.decorView

val DialogFragment.systemUiVisibility: Int?
    get() = window?.decorView?.systemUiVisibility

val DialogFragment.window: Window?
    get() = dialog?.window

fun DialogFragment.setSystemUiVisibility(current: Int) {
    activityDecorView?.systemUiVisibility = current
}


fun DialogFragment.setStatusBarColor(@ColorRes color: Int) {
    window?.apply {
        // The window draws its system bar backgrounds only with this flag set, so without it
        // statusBarColor has no effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = ContextCompat.getColor(context, color)
    }

}
