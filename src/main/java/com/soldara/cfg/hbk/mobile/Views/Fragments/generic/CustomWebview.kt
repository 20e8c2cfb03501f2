/*
 * A WebView that swallows the Enter key and hides the soft keyboard instead of passing the key to
 * the page. It also gives the keyboard a basic input connection that asks for a Done action key.
 */
package com.soldara.cfg.hbk.mobile.Views.Fragments.generic

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView

class CustomWebview(context: Context?, attrs: AttributeSet?) : WebView(context!!, attrs) {

    var enterButtonCallback: (() -> Unit)? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the press and the release of Enter are consumed here, so the page sees neither;
        // other keys and other key actions go on to WebView.
        if (event.action == KeyEvent.ACTION_UP || event.action == KeyEvent.ACTION_DOWN) {
            "dispatchKeyEvent=${event.keyCode}"
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    val imm: InputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    imm.hideSoftInputFromWindow(windowToken, 0)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {

        // A BaseInputConnection replaces the connection WebView would create itself.
        val connection = BaseInputConnection(this, false)

        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE

        return connection
    }
}
