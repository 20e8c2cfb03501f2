/*
 * Places the card menu items once, after the half circle's first layout. It unregisters itself,
 * takes the half circle's width as radius and half its height as centre, and positions each item
 * at the matching angle facing LEFT; angles needs at least one entry per item.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.view.ViewTreeObserver
import app.dialogs.positionMenuItem

class MyCardMenuLayoutListener(
    private val menu: MyCardCircleMenu,
    private val angles: ArrayList<Float>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        MyCardCircleMenu.getHalfCircle(menu).viewTreeObserver.removeOnGlobalLayoutListener(this)

        val halfCircleRadius = MyCardCircleMenu.getHalfCircle(menu).width
        val halfCircleCenterY = MyCardCircleMenu.getHalfCircle(menu).height / 2
        val side = HalfCircle.FacingDirection.LEFT

        MyCardCircleMenu.getMenuItems(menu).forEachIndexed { i, menuItemView ->
            menuItemView.positionMenuItem(
                angles[i], halfCircleRadius, halfCircleCenterY, side
            )
        }
    }
}
