/*
 * Sets the view's click listener to a SafeClickListener, which passes the clicked view on to
 * onSafeClick.
 */
package app.dialogs

import android.view.View
import app.widget.SafeClickListener

fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener { v -> onSafeClick(v) }
    setOnClickListener(safeClickListener)
}
