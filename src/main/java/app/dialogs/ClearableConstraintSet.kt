/*
 * Extends ConstraintSet so a constraint can be cleared by a ConstraintSide value, which clearSide
 * maps to the matching ConstraintSet side constant. It also keeps one nullable pending value that
 * is read once: margin reads and writes the same slot as getPendingId and setPendingId.
 */
package app.dialogs

import androidx.constraintlayout.widget.ConstraintSet

class ClearableConstraintSet : ConstraintSet() {
    private var pendingId: Int? = null

    fun clearSide(id: Int, constraints: ConstraintSide) {
        when (constraints) {
            ConstraintSide.START -> clear(id, ConstraintSet.START)
            ConstraintSide.END -> clear(id, ConstraintSet.END)
            ConstraintSide.TOP -> clear(id, ConstraintSet.TOP)
            ConstraintSide.BOTTOM -> clear(id, ConstraintSet.BOTTOM)
        }
    }

    companion object {

    }

    fun getPendingId(): Int? {
        // Returns the stored value and then resets it to null, so a second read without a new set
        // gives null.
        return pendingId.also {
            pendingId = null
        }
    }

    fun setPendingId(id: Int?) {
        pendingId = id
    }

    /**
     * Margin for the next connect; the same read-once value as [getPendingId].
     */
    var margin: Int?
        get() = getPendingId()
        set(value) = setPendingId(value)
}
