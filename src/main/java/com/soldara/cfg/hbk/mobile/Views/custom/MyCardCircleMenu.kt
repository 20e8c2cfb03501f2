/*
 * Lays four menu items out on a half circle. The constructor computes one angle per item,
 * registers a one-shot layout listener on the half circle that places the items once its size is
 * known, and adds the inflated root. MyCardMenuItemType ordinals index menuItems directly, so that
 * enum's order must match the four items; the companion exposes the private half circle and item
 * list to the listener.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MyCardCircleBinding
import app.widgets.MyCardMenuItemType
import app.widgets.MyCardMenuItemType.BILLINGMODE
import app.widgets.MyCardMenuItemType.CARDCONTROL
import app.widgets.MyCardMenuItemType.PAYMENTMODE
import de.solbenex.onlinebanking.R

class MyCardCircleMenu(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    private val binding =
        MyCardCircleBinding.inflate(LayoutInflater.from(context), this, false)

    private val halfCircle = binding.halfCircle
    private val menuItems =
        arrayListOf(binding.menuItem1, binding.menuItem2, binding.menuItem3, binding.menuItem4)

    private val arcAngle = 90

    init {
        // With four items and a 90° arc the base is 22.5 and the difference is (180 - 90) / 4 =
        // 22.5. The start is 112.5 and the step is 45, giving 112.5, 157.5, 202.5 and 247.5.
        val baseAngles = arcAngle / menuItems.size.toFloat()
        val differenceBetweenAngles =
            (180 - menuItems.size * baseAngles) / menuItems.size
        var currentAngle = 90 + baseAngles
        val angles = arrayListOf<Float>()

        for (item in menuItems) {
            angles.add(currentAngle)
            currentAngle += baseAngles + differenceBetweenAngles
        }

        // Positions need the half circle's measured size, which is only known after layout, so
        // placement waits for the listener.
        halfCircle.viewTreeObserver.addOnGlobalLayoutListener(
            MyCardMenuLayoutListener(
                this,
                angles
            )
        )
        addView(binding.root)
    }

    fun setBillingAndPaymentInactive() {
        menuItems[BILLINGMODE.ordinal].disable(
            R.string.my_card_menu_billing_subtitle_inactive,
            R.drawable.ic_mycard_2_disabled
        )
        menuItems[PAYMENTMODE.ordinal].disable(
            R.string.my_card_menu_payment_subtitle_inactive,
            R.drawable.ic_mycard_1_diabled
        )
    }

    fun setCardControlInactive() {
        menuItems[CARDCONTROL.ordinal].disable(
            R.string.my_card_menu_billing_subtitle_inactive,
            R.drawable.ic_mycard_cardcontrol_disabled
        )
    }

    /**
     * Returns null instead of throwing when the ordinal is past the end of the list.
     */
    fun getMenuItem(item: MyCardMenuItemType) : CircleMenuItemView? {
        val index = item.ordinal
        if(menuItems.isEmpty() || index >= menuItems.size) {
            return null
        }

        return menuItems[item.ordinal]
    }

    /**
     * No bounds check here: an ordinal of four or more throws.
     */
    fun setMenuItemClickListener(itemType: MyCardMenuItemType, action: View.OnClickListener) {
        menuItems[itemType.ordinal].setOnClickListener(action)
    }

    /**
     * Disables the same items with the same resources as the two methods above combined.
     */
    fun setAllItemsInactive() {
        menuItems[BILLINGMODE.ordinal].disable(
            R.string.my_card_menu_billing_subtitle_inactive,
            R.drawable.ic_mycard_2_disabled
        )
        menuItems[PAYMENTMODE.ordinal].disable(
            R.string.my_card_menu_payment_subtitle_inactive,
            R.drawable.ic_mycard_1_diabled
        )
        menuItems[CARDCONTROL.ordinal].disable(
            R.string.my_card_menu_billing_subtitle_inactive,
            R.drawable.ic_mycard_cardcontrol_disabled
        )
    }

    companion object {
        fun getHalfCircle(menu: MyCardCircleMenu) = menu.halfCircle
        fun getMenuItems(menu: MyCardCircleMenu) = menu.menuItems
    }
}
