/*
 * Lays five profile menu items out on a half circle. The constructor computes five angles, hands
 * them to a one-shot layout listener on the half circle, then adds the inflated root.
 * ProfileMenuItemType ordinals index menuItems directly, with no bounds check.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfileCircleBinding
import app.widgets.ProfileMenuItemType

class ProfileCircleMenu(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val binding =
        ProfileCircleBinding.inflate(LayoutInflater.from(context), this, false)

    private val halfCircle = binding.halfCircle
    val menuItems = arrayListOf(
        binding.profileMenuItem1,
        binding.profileMenuItem2,
        binding.profileMenuItem3,
        binding.profileMenuItem4,
        binding.profileMenuItem5
    )

    private val startAngle = 18.0f
    val increments = 36.0f

    init {
        // Angles of the five menu items around the half circle
        val angle1 = 270 + startAngle
        val angle5 = 450 - startAngle
        val factor = 2f
        // With startAngle 18: angle1 is 288, angle2 is (288 + 360) / 2 + 2 = 326, angle3 is 360,
        // angle4 is (360 + 432) / 2 - 2 = 394 and angle5 is 432. The gaps are 38, 34, 34 and 38.
        val angle2 = (angle1 + 360f) / factor + factor
        val angle3 = 360f
        val angle4 = (360f + angle5) / factor - factor
        halfCircle.viewTreeObserver.addOnGlobalLayoutListener(
            ProfileMenuLayoutListener(
                this,
                angle1,
                angle2,
                angle3,
                angle4,
                angle5
            )
        )
        addView(binding.root)
    }

    fun setMenuItemClickListener(itemType: ProfileMenuItemType, action: View.OnClickListener) {
        menuItems[itemType.ordinal].setOnClickListener(action)
    }

    companion object {
        fun getHalfCircle(menu: ProfileCircleMenu) = menu.halfCircle
        fun getBinding(menu: ProfileCircleMenu) = menu.binding
    }
}
