/*
 * Orders comparable values from largest to smallest by swapping operands, and reversing it returns
 * the ascending singleton.
 */
package app.util.ordering

import java.util.Comparator

/**
 * Descending comparator
 *
 */
internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
