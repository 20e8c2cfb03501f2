/*
 * Lazily builds a scope from the given factory and context on the first read of the delegated
 * property, then returns that cached scope on every later read. The owner and property arguments
 * are ignored, so all owners sharing one delegate get the same scope.
 */
package app.scope2

import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.koin.core.context.KoinContext
import org.koin.core.scope.Scope as CreationScope

class LifecycleScopeBinder(
    private val scopeProvider: KoinContext,
    private val scopeOwner: (KoinContext) -> CreationScope,
) : ReadOnlyProperty<LifecycleOwner, CreationScope> {
    /**
     * Null until the first read and never reset, so the scope lives as long as this delegate.
     */
    private var scope: CreationScope? = null

    // Creates the scope on first access and reuses it afterwards
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): CreationScope {
        scope?.let { return it }
        val created = scopeOwner(scopeProvider)
        scope = created
        return created
    }
}
