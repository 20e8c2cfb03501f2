/*
 * A text input field whose input connection is wrapped in BackspaceInputConnection with the flag
 * true; when the parent returns no connection, null is passed through unwrapped.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.widgets.BackspaceInputConnection
import com.google.android.material.textfield.TextInputEditText

class SignalEditText(context: Context, attributeSet: AttributeSet) : TextInputEditText(
    context, attributeSet
) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val conn = super.onCreateInputConnection(outAttrs)
        return if (conn != null) {
            BackspaceInputConnection(conn, true)
        } else {
            null
        }
    }
}
