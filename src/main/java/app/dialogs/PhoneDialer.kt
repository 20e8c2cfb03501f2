package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone app. */
object PhoneDialer {

    /** Opens the dialer with [phone] filled in; the user still places the call. */
    fun dial(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * Called by MainActivity on a launch without extras. Nothing in the tree says what it starts, so it starts
     * nothing (README, "Open questions").
     */
    fun start(activity: Activity) {
    }
}
