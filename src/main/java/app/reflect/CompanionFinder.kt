/*
 * Returns the first nested class marked as a companion, otherwise null.
 */
package app.reflect

import kotlin.reflect.KClass

fun KClass<*>.findObjectClass(): KClass<*>? {
    return this.nestedClasses.firstOrNull { companionClass ->
        companionClass.isCompanion
    }
}
