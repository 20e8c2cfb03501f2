package app.watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Passes every finished text change of [editText] on to [afterTextChanged], together with whether
 * the field has focus at that moment.
 */
class EditTextWatcher(
    private val editText: EditText,
    private val afterTextChanged: ((Boolean) -> Unit)?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(editText.hasFocus())
    }
}
