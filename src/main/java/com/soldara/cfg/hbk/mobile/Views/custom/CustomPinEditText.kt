/*
 * Combines six SignalEditText fields into one PIN entry and moves input forward field by field
 * through a key listener on each field. When a key is pressed in a filled field, focus and the
 * typed character go to the next field, and positiveAction runs once the last field is written or
 * all fields are filled. The text watcher is created after the listeners and is attached to the
 * fields only when setPositiveAction is called. getCode, setCode and clear read and write the
 * fields in entry order.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import binding.CustomPinEditBinding
import androidx.constraintlayout.widget.ConstraintLayout

class CustomPinEditText(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Fields in entry order; the index positions drive the focus moves and the order of getCode.
     */
    internal val editTexts: ArrayList<SignalEditText>
    internal var positiveAction: () -> Unit = {}
    internal var negativeAction: () -> Unit = {}
    /**
     * Assigned at the end of init; the key listeners read it only when keys arrive, which is after
     * construction.
     */
    val watcher: TextWatcher

    init {
        val binding = CustomPinEditBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        val views = arrayOf(
            binding.tFAEt1,
            binding.tFAEt2,
            binding.tFAEt3,
            binding.tFAEt4,
            binding.tFAEt5,
            binding.tFAEt6,
        )
        editTexts = arrayListOf(*views)

        addView(binding.root)
        for (text in editTexts.indices) {
            val editText = editTexts[text]
            editText.background = null
            // Delete clears the field; a key typed into a filled field goes to the next one
            editText.setOnKeyListener { view, keyCode, event ->

                if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_DOWN) {
                    // Only this field's text is cleared, and focus stays on it.
                    editText.setText("")
                } else if (event != null
                    && event.action == KeyEvent.ACTION_DOWN
                    && text < editTexts.size - 1
                    && editText.editableText.isNotEmpty()
                ) {
                    // For example, if index 1 holds 4 and the user types 7, focus moves to index
                    // 2, which receives 7 with the cursor placed after it.
                    editTexts[text + 1].requestFocus()
                    val keyCharCode: Int = event.getUnicodeChar()

                    // The typed key's character is written into the next field; zero, negative and control
                    // codes are skipped, values above the Char range throw.
                    if (0 < keyCharCode && !Character.isISOControl(keyCharCode) && keyCharCode <= Char.MAX_VALUE.code) {
                        val charCode = keyCharCode.toChar()
                        // The watcher is removed while the character is written and added back
                        // afterwards, so this programmatic setText does not reach it.
                        editTexts[text + 1].removeTextChangedListener(watcher)
                        editTexts[text + 1].setText(charCode.toString())
                        editTexts[text + 1].setSelection(1)
                        // Runs the positive action when the written field is the last one (index
                        // 5) or when every field now has text.
                        if (text + 1 == editTexts.size - 1 || isComplete()) {
                            positiveAction.invoke()
                        }
                        editTexts[text + 1].addTextChangedListener(watcher)
                    } else if (keyCharCode > Char.MAX_VALUE.code) {
                        throw IllegalArgumentException("Invalid Char code: $keyCharCode")
                    }
                }
                // Returning false leaves the key event unconsumed, so the field's default key
                // handling still runs.
                return@setOnKeyListener false
            }
        }
        watcher = PinTextWatcher(this)
    }

    fun setNegativeAction(action: () -> Unit) {
        negativeAction = action
    }

    /**
     * Attaches the shared watcher to every field; TextView keeps each listener it is given, so
     * calling this again adds the watcher a second time.
     */
    fun setPositiveAction(action: () -> Unit) {
        editTexts.forEach {
            it.addTextChangedListener(watcher)
        }
        positiveAction = action
    }

    /**
     * Returns false as soon as any field is null or empty.
     */
    private fun isComplete(): Boolean {
        editTexts.forEach {
            if (it.text.isNullOrEmpty()) return false
        }
        return true
    }

    /**
     * Joins the field texts in order; empty fields add nothing, so the result can be shorter than
     * six characters.
     */
    fun getCode(): String {
        var code = ""
        editTexts.forEach {
            code += it.text
        }
        return code
    }

    fun clear() {
        editTexts.forEach {
            it.setText("")
        }
        // Focus returns to the first field so entry starts again there.
        editTexts[0].requestFocus()
    }

    /**
     * Writes one character per field from the start; characters past the sixth are ignored, and
     * fields beyond the code's length keep their text.
     */
    fun setCode(code: String) {
        for (index in code.indices) {
            if (index > editTexts.size - 1) {
                break
            }
            editTexts[index].setText(code[index].toString())
        }
    }
}
