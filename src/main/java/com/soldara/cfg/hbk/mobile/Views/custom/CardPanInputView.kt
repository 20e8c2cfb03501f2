/*
 * An input view with two modes: a placeholder text or a card holding an edit field. Assigning
 * inputType clears the field, drops its focus listener and switches which of the two is visible.
 * getDisplayText and isValid answer according to the same mode.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardPanInputBinding
import model.CardPanInputType

class CardPanInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: CardPanInputBinding = CardPanInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initializer writes the backing field without running the setter, so visibility stays as
     * the layout defines it until inputType is first assigned.
     */
    var inputType: CardPanInputType = CardPanInputType.PLACEHOLDER
        set(value) {
            field = value

            binding.inputEditText.setText(null)
            // Any focus listener set by a caller is removed on every mode change and must be set
            // again afterwards.
            binding.inputEditText.onFocusChangeListener = null

            when (field) {
                CardPanInputType.INPUT -> {
                    binding.placeholderTextView.visibility = View.GONE
                    binding.cardView.visibility = View.VISIBLE
                }

                CardPanInputType.PLACEHOLDER -> {
                    binding.placeholderTextView.visibility = View.VISIBLE
                    binding.cardView.visibility = View.GONE
                }
            }
        }

    fun getDisplayText(): String {
        return when (inputType) {
            CardPanInputType.PLACEHOLDER -> "*"
            CardPanInputType.INPUT -> binding.inputEditText.text?.toString().orEmpty()
        }
    }

    fun isValid(): Boolean {
        return when (inputType) {
            // Placeholder mode always counts as valid; input mode is valid once the field holds at
            // least one character.
            CardPanInputType.PLACEHOLDER -> true
            CardPanInputType.INPUT -> binding.inputEditText.text.isNullOrEmpty().not()
        }
    }
}
