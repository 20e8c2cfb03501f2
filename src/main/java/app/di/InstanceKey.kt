package app.di

import ext.className
import factory.Qualifier
import kotlin.reflect.KClass

/**
 * Builds a registry key from the class name, the type qualifier's value (empty when absent) and the scope qualifier.
 */
fun instanceKey(
    clazz: KClass<*>,
    typeQualifier: Qualifier?,
    scopeQualifier: Qualifier
): String =
    "${clazz.className}:${typeQualifier?.value.orEmpty()}:$scopeQualifier"
