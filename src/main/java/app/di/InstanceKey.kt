package app.di

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * Builds a registry key from the class name, the type qualifier's value (empty when absent) and the scope qualifier.
 */
fun instanceKey(
    clazz: KClass<*>,
    typeQualifier: Qualifier?,
    scopeQualifier: Qualifier
): String =
    "${clazz.getFullName()}:${typeQualifier?.value.orEmpty()}:$scopeQualifier"
