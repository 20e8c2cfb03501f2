/*
 * Ignores clicks that arrive within interval milliseconds of the last accepted one, measured on
 * the elapsed-realtime clock, and passes the rest to onSafeClick.
 */
package app.widget

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val interval: Int = 1500,
    private val onSafeClick: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < interval) {
            return
        }

        // Only accepted clicks reset the timer, so rapid tapping still gets through once per
        // interval.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick.invoke(v)
    }
}
