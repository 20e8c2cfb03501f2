/*
 * Places the five profile items once, after the half circle's first layout. It unregisters itself
 * so later layouts do not move them again, uses the half circle's width as radius and half its
 * height as centre, and positions every item facing RIGHT.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.view.ViewTreeObserver
import app.dialogs.positionMenuItem

class ProfileMenuLayoutListener(
    private val menu: ProfileCircleMenu,
    private val angleHolder: Float,
    private val firstAngle: Float,
    private val secondAngle: Float,
    private val thirdAngle: Float,
    private val fourthAngle: Float
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ProfileCircleMenu.getHalfCircle(menu).viewTreeObserver.removeOnGlobalLayoutListener(this)

        val halfCircleRadius = ProfileCircleMenu.getHalfCircle(menu).width
        val halfCircleCenterY = ProfileCircleMenu.getHalfCircle(menu).height / 2
        val side = HalfCircle.FacingDirection.RIGHT

        val binding = ProfileCircleMenu.getBinding(menu)

        // Constructor parameters are applied in order, so angleHolder goes to item 1 and
        // fourthAngle to item 5. From ProfileCircleMenu these are 288, 326, 360, 394 and 432.
        binding.profileMenuItem1.positionMenuItem(
            angleHolder, halfCircleRadius, halfCircleCenterY, side
        )

        binding.profileMenuItem2.positionMenuItem(
            firstAngle, halfCircleRadius, halfCircleCenterY, side
        )

        binding.profileMenuItem3.positionMenuItem(
            secondAngle, halfCircleRadius, halfCircleCenterY, side
        )

        binding.profileMenuItem4.positionMenuItem(
            thirdAngle, halfCircleRadius, halfCircleCenterY, side
        )

        binding.profileMenuItem5.positionMenuItem(
            fourthAngle, halfCircleRadius, halfCircleCenterY, side
        )
    }
}
