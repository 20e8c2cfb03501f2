package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone app. */
object PhoneDialer {

    /** Opens the dialer with [phone] filled in; the user still places the call. */
    fun dial(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
