/*
 * Moves focus across the fields of a CustomPinEditText as digits are entered or deleted.
 * afterTextChanged finds which field changed. On deletion it steps back and calls negativeAction,
 * on input it steps forward, and on input in the last field it calls positiveAction.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.text.Editable
import android.text.TextWatcher

class PinTextWatcher(private val pinEditText: CustomPinEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        var currentPos = 0

        // Fields are matched by identity against each field's Editable; with no match currentPos
        // stays 0.
        for (i in 0 until pinEditText.editTexts.size) {
            if (editable === pinEditText.editTexts[i].editableText) {
                currentPos = i
                break
            }
        }

        when {
            editable.isNullOrEmpty() -> {
                if (currentPos > 0) {
                    pinEditText.editTexts[currentPos-1].requestFocus()
                }
                pinEditText.negativeAction()
            }
            currentPos < pinEditText.editTexts.size - 1 -> {
                pinEditText.editTexts[currentPos+1].requestFocus()
            }
            else -> pinEditText.positiveAction()
        }

    }
}
