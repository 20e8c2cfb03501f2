/*
 * Shows a card face built from an inflated layout with four single-digit views and a date view.
 * The constructor adds the layout and fills both from XML attributes; the public setters can
 * change them later.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MastercardViewBinding
import app.styleable.StyleableAttrs

class MastercardView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val binding =
        MastercardViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        setAttrs(attributeSet)
    }

    private fun setAttrs(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.MastercardView, 0, 0).apply {
            // Index 1 is read as the card number and index 0 as the date; an unset attribute gives
            // null and leaves that view as inflated.
            val cardNumber = getString(1)
            val date = getString(0)

            if (cardNumber != null) {
                setCardNumberLastDigits(cardNumber)
            }
            if (date != null) {
                setDate(date)
            }

            recycle()
        }
    }

    /**
     * Uses the first four characters, so 1234567 shows 1, 2, 3 and 4; a string shorter than four
     * throws an index exception.
     */
    fun setCardNumberLastDigits(digits: String) {
        val cardDigits = digits.toCharArray()

        binding.firstDigit.text = cardDigits[0].toString()
        binding.secondDigit.text = cardDigits[1].toString()
        binding.thirdDigit.text = cardDigits[2].toString()
        binding.fourthDigit.text = cardDigits[3].toString()
    }

    fun setDate(date: String) {
        binding.date.text = date
    }
}
