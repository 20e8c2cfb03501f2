/*
 * A circular value bubble that inflates its layout, attaches it, and then styles itself from XML
 * attributes. The attributes are a text and a size name of big, small or medium, and the size name
 * chooses a diameter, a background drawable and a text size. Afterwards callers can resize the
 * bubble, set a currency value or attach a click handler to the whole bubble.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DrabeTorBubbleBinding
import app.dialogs.LayoutDimens
import app.dialogs.dpToPx
import app.dialogs.formatCurrencyWhole
import app.styleable.StyleableAttrs
import de.solbenex.onlinebanking.R

class DrabeTorBubble(
    context: Context,
    attributeSet: AttributeSet
): ConstraintLayout(context, attributeSet){

    private val binding: DrabeTorBubbleBinding

    init {
        binding = DrabeTorBubbleBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)

        setAttrs(attributeSet)
    }

    private fun applyStyle(sizeDp: Float, bgResId: Int, textSizeSp: Float){
        binding.bubbleValue.width = sizeDp.dpToPx(context)
        binding.bubbleValue.height = sizeDp.dpToPx(context)
        // The text appearance is applied before textSize because a style can carry its own text
        // size; applying it last would replace the chosen 30, 22 or 26.
        binding.bubbleValue.setTextAppearance(R.style.TextHeading1WhiteCenter)
        binding.bubbleValue.textSize = textSizeSp
        binding.bubbleBg.setBackgroundResource(bgResId)
    }

    private fun setAttrs(attributeSet: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attributeSet,
            StyleableAttrs.DrabeTorBubble,
            0,
            0
        )

        // The indices are positions in StyleableAttrs.DrabeTorBubble: 0 is the size name and 1 is the
        // text. They must follow that array's order.
        val bubbleValueText = a.getString(1)
        val sizeName = a.getString(0)

        bubbleValueText?.let {
            binding.bubbleValue.text = it
        }

        // Any other or missing size name leaves the layout's own size, text style and background
        // untouched.
        when(sizeName){
            "big" -> applyStyle(LayoutDimens.widthLarge, R.drawable.big_cash_click_bubble, 30F)
            "small" -> applyStyle(LayoutDimens.widthSmall, R.drawable.small_cash_click_bubble, 22F)
            "medium" -> applyStyle(LayoutDimens.widthMedium, R.drawable.medium_cash_click_bubble, 26F)
        }

        a.recycle()
    }

    fun setSize(widthDp: Float, heightDp: Float){
        binding.bubbleValue.width = widthDp.dpToPx(context)
        binding.bubbleValue.height =heightDp.dpToPx(context)
        // Text size follows the height: 40.81 dp gives about 8.57 and 26.18 dp about 5.50. A later
        // call overrides the dimensions and text size set by applyStyle.
        binding.bubbleValue.textSize = heightDp * 0.21f
    }

    fun setBubbleItemAction(action: View.OnClickListener){
        binding.root.setOnClickListener(action)
    }

    fun setBubbleValue(value: Int){
        binding.bubbleValue.text = value.formatCurrencyWhole()
    }
}
