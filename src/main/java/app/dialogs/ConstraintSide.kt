/*
 * Names the four sides that ClearableConstraintSet.clearSide can clear a constraint from.
 */
package app.dialogs

enum class ConstraintSide {
    TOP, BOTTOM, START, END
}
