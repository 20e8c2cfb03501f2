/*
 * Lays out up to three value bubbles over an optional background bubble and fills them from a list
 * of buttons. showButtons picks how many bubbles to show from the list size. Each shown bubble
 * displays its button's display value and, on click, hands that button's selection value to the
 * callback. On every measure pass the view resizes the bubbles and rebuilds the constraints for
 * the small bubble, the medium bubble and the background. Each ConstraintSet is cloned from the
 * container's current state, so earlier changes carry over.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.DrabeTorImageBinding
import app.dialogs.LayoutDimens
import app.dialogs.dpToPx
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.DrabeTorButton
import java.util.ArrayList

class DrabeTorImage(
    context: Context,
    attributeSet: AttributeSet
): ConstraintLayout(context, attributeSet){

    private val binding: DrabeTorImageBinding

    init {
        binding = DrabeTorImageBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)
    }

    fun hideBackground(){
        binding.bgBubble.visibility = GONE
    }

    fun showBackground(){
        binding.bgBubble.visibility = VISIBLE
    }

    private fun showOneBubble(
        buttons: ArrayList<DrabeTorButton>,
        buttonAction: (value: Double) -> Unit
    ) {
        binding.smallBubble.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps unused bubbles taking up space, so constraints anchored
        // to them, such as the medium bubble's link to the big one, keep their positions.
        binding.mediumBubble.visibility = INVISIBLE
        binding.bigBubble.visibility = INVISIBLE

        // Buttons map to bubbles by index: 0 to small, 1 to medium, 2 to big.
        binding.smallBubble.setBubbleValue(buttons[0].buttonDisplayValue)
        binding.smallBubble.setBubbleItemAction {
            buttonAction(buttons[0].buttonSelectionValue)
        }
    }

    private fun showTwoBubbles(
        buttons: ArrayList<DrabeTorButton>,
        buttonAction: (value: Double) -> Unit
    ) {
        binding.smallBubble.visibility = VISIBLE
        binding.mediumBubble.visibility = VISIBLE
        binding.bigBubble.visibility = INVISIBLE

        binding.smallBubble.setBubbleValue(buttons[0].buttonDisplayValue)
        binding.mediumBubble.setBubbleValue(buttons[1].buttonDisplayValue)

        binding.smallBubble.setBubbleItemAction { buttonAction(buttons[0].buttonSelectionValue) }
        binding.mediumBubble.setBubbleItemAction { buttonAction(buttons[1].buttonSelectionValue) }
    }

    private fun showThreeBubbles(
        buttons: ArrayList<DrabeTorButton>,
        buttonAction: (value: Double) -> Unit
    ) {
        binding.smallBubble.visibility = VISIBLE
        binding.mediumBubble.visibility = VISIBLE
        binding.bigBubble.visibility = VISIBLE

        binding.smallBubble.setBubbleValue(buttons[0].buttonDisplayValue)
        binding.mediumBubble.setBubbleValue(buttons[1].buttonDisplayValue)
        binding.bigBubble.setBubbleValue(buttons[2].buttonDisplayValue)

        binding.smallBubble.setBubbleItemAction { buttonAction(buttons[0].buttonSelectionValue) }
        binding.mediumBubble.setBubbleItemAction { buttonAction(buttons[1].buttonSelectionValue) }
        binding.bigBubble.setBubbleItemAction { buttonAction(buttons[2].buttonSelectionValue) }
    }

    fun showButtons(buttons: ArrayList<DrabeTorButton>, buttonAction: (value: Double) -> Unit){
        // Sizes 1 to 3 make the view visible and 0 hides it. A list longer than three matches no
        // branch, so visibility and all bubbles stay as they were.
        if (buttons.size in 1..3) visibility = VISIBLE
        when(buttons.size){
            0 -> visibility = GONE
            1 -> showOneBubble(buttons, buttonAction)
            2 -> showTwoBubbles(buttons, buttonAction)
            3 -> showThreeBubbles(buttons, buttonAction)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These sizes are set on every measure and replace whatever size the bubbles got from
        // their own attributes. The text size then follows each height, for example 35.42 dp gives
        // about 7.44.
        binding.bigBubble.setSize(40.809998f, 40.809998f)
        binding.smallBubble.setSize(26.18f, 26.18f)
        binding.mediumBubble.setSize(35.420002f, 35.420002f)

        // Each offset scales a layout measure by 65/270, or by 77/229 further below; an input of
        // 54 gives 54 * 65 / 270 = 13 before conversion to pixels.
        val smallMargin = LayoutDimens.marginLight * 65 / 270

        //small
        val smallContraints = ConstraintSet()
        smallContraints.clone(binding.container)
        // The small bubble sits from the container's start edge at 20.404999 dp, half the big
        // bubble's 40.809998 dp, plus the scaled margin.
        smallContraints.connect(binding.smallBubble.id, ConstraintSet.START, binding.container.id, ConstraintSet.START, (20.404999f + smallMargin).dpToPx(context))
        smallContraints.applyTo(binding.container)

        //medium
        val mediumMargin = LayoutDimens.marginMedium * 65 / 270
        val mediumContraints = ConstraintSet()
        mediumContraints.clone(binding.container)
        // The medium bubble is placed after the big bubble's end edge, so its position moves with
        // the big bubble.
        mediumContraints.connect(binding.mediumBubble.id, ConstraintSet.START, binding.bigBubble.id, ConstraintSet.END, mediumMargin.dpToPx(context))
        mediumContraints.applyTo(binding.container)

        //bg

        val  bgScale = LayoutDimens.marginXXLarge * 65 / 270
        val  translateY = LayoutDimens.heightSmall * 77 / 229
        val  translateX = LayoutDimens.textXLargeSize * 65 / 270

        // The background is a square whose side is the scaled marginXXLarge.
        binding.bgBubble.layoutParams.height = bgScale.dpToPx(context)
        binding.bgBubble.layoutParams.width = bgScale.dpToPx(context)


        val bgContraints = ConstraintSet()
        bgContraints.clone(binding.container)
        // The start offset comes from translateY (heightSmall * 77 / 229) and the top offset from
        // translateX (textXLargeSize * 65 / 270).
        bgContraints.connect(binding.bgBubble.id, ConstraintSet.START, binding.container.id, ConstraintSet.START, translateY.dpToPx(context))
        bgContraints.connect(binding.bgBubble.id, ConstraintSet.TOP, binding.container.id, ConstraintSet.TOP, translateX.dpToPx(context))
        bgContraints.applyTo(binding.container)
    }
}
