/*
 * Holds fixed float sizes for strokes, widths, a height, text and margins, together with the key
 * string "finishReason". The code does not state the units. strokeWidth and strokeMedium have the
 * same value, 3.0, and instance returns the object itself.
 */
package app.dialogs

object LayoutDimens {

    val strokeThin = 3.8f
    val strokeWidth = 3.0f
    val strokeMedium = 3.0f

    val widthLarge = 142.0f
    val widthMedium = 125.0f
    val widthSmall = 92.0f
    val widthXLarge = 150.0f

    val heightSmall = 60.0f

    val textSizeSmall = 13.0f
    val textSizeMedium = 15.0f

    val marginTiny = 5.0f
    val marginLight = 54.0f
    val marginMedium = 24.0f
    val marginXXLarge = 270.0f

    val textXLargeSize = 30.0f


    val finishReasonKey = "finishReason"

    /**
     * The object itself, for callers that reach it through an instance.
     */
    val instance: LayoutDimens
        get() = this
}
