package app.styleable

import de.solbenex.onlinebanking.R

/**
 * Attribute arrays of the custom views, as declared in res/values/attrs.xml. The views read the
 * values by position, so each array keeps the declaration order.
 */
object StyleableAttrs {

    /** icon, description, iconSide, title */
    val CircleMenuItemView: IntArray = R.styleable.CircleMenuItemView

    /** facingDirection, startAngle */
    val HalfCircle: IntArray = R.styleable.HalfCircle

    /** date, card number */
    val MastercardView: IntArray = R.styleable.MastercardView

    /** DrabeTorBubble: size name, value text */
    val DrabeTorBubble: IntArray = R.styleable.DrabeTorBubble
}
