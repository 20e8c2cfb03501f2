/*
 * Holds a toolbar layout with left and right icons, a title, a subtitle and a badge for each icon,
 * all taken from one binding inflated in init. Callers set each badge's visibility from a
 * ToolbarState, attach click and long-click listeners to the icons, and set the texts. Fading goes
 * through applyAlpha, which caps the alpha at 1 before passing it to setAlphaAndScale, and the
 * title and subtitle are always faded together.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.CustomCollapsibleBinding
import app.dialogs.setAlphaAndScale
import app.toolbar.ToolbarState
import app.widget.SafeClickListener

class CollapsibleToolbar(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    private var leftIcon: ImageView
    private var rightIcon: ImageView
    private var title: TextView
    private var subTitle: TextView
    private var textGroup: Group
    private var leftBadge: View
    private var rightBadge: View

    init {
        // The binding stays local; only the views stored as fields are kept for later calls.
        val binding: CustomCollapsibleBinding =
            CustomCollapsibleBinding.inflate(LayoutInflater.from(context), this, false)
        leftIcon = binding.leftIcon
        rightIcon = binding.rightIcon
        title = binding.title
        subTitle = binding.subtitle
        textGroup = binding.textGroup
        leftBadge = binding.leftBadge
        rightBadge = binding.rightBadge
        // Both badges start invisible; INVISIBLE keeps the space they take in the layout.
        hideBadge(HalfCircleSide.RIGHT)
        hideBadge(HalfCircleSide.LEFT)
        addView(binding.root)
    }

    fun setLeftBadgeState(state: ToolbarState) {
        when (state) {
            // Any state other than SHOW hides the left badge, and the same rule applies to the
            // right badge below.
            ToolbarState.SHOW -> showBadge(HalfCircleSide.LEFT)
            else -> hideBadge(HalfCircleSide.LEFT)
        }
    }

    fun setRightBadgeState(state: ToolbarState) {
        when (state) {
            ToolbarState.SHOW -> showBadge(HalfCircleSide.RIGHT)
            else -> hideBadge(HalfCircleSide.RIGHT)
        }
    }

    private fun hideBadge(side: HalfCircleSide) {
        when (side) {
            HalfCircleSide.RIGHT -> rightBadge.visibility = View.INVISIBLE

            HalfCircleSide.LEFT -> leftBadge.visibility = View.INVISIBLE
        }
    }

    private fun showBadge(side: HalfCircleSide) {
        when (side) {
            HalfCircleSide.RIGHT -> rightBadge.visibility = View.VISIBLE

            HalfCircleSide.LEFT -> leftBadge.visibility = View.VISIBLE
        }
    }

    fun setLeftClickListener(listener: SafeClickListener) {
        leftIcon.setOnClickListener(listener)
    }

    fun setRightClickListener(listener: SafeClickListener) {
        rightIcon.setOnClickListener(listener)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    /**
     * Hides the title and puts the spannable into the subtitle view, so styled text is shown in
     * subTitle rather than in title.
     */
    fun setSpannableTitle(text: Spannable) {
        title.visibility = View.GONE
        subTitle.text = (text)
    }

    /**
     * Sets alpha 0 on both texts, which fades them out fully.
     */
    fun resetTextAlpha() {
        applyAlpha(0f, title)
        applyAlpha(0f, subTitle)
    }

    fun setTextAlpha(alpha: Float) {
        applyAlpha(alpha, title)

        applyAlpha(alpha, subTitle)
    }

    /**
     * Values above 1 are capped, so 1.4 becomes 1.0; any value of 1 or less is passed on
     * unchanged.
     */
    fun applyAlpha(alpha: Float, view: View) {
        var tempAlpha = alpha
        if (tempAlpha > 1) {
            tempAlpha = 1.0f
        }
        view.setAlphaAndScale(tempAlpha)
    }

    fun setLeftLongClickListener(listener: OnLongClickListener) {
        leftIcon.setOnLongClickListener(listener)
    }
}
