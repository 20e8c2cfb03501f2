/*
 * Orders comparable values from smallest to largest, and reversing it returns the descending
 * singleton.
 */
package app.util.ordering

import java.util.Comparator

/**
 * Ascending comparator
 *
 */
internal object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
