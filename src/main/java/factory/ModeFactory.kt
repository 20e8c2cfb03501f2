/*
 * Both functions build identical results, passing a one-element Vector holding the name to
 * NamedValue.
 */
package factory

import com.fensatia.sdk.internal.NamedValue
import java.util.Vector

fun createMode(name: String): NamedValue {
    return NamedValue(Vector(listOf(name)))
}

fun createModeAlt(name: String): NamedValue {
    return NamedValue(Vector(listOf(name)))
}
