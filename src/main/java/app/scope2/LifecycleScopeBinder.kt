package app.scope2

import androidx.lifecycle.LifecycleOwner
import i9.c_2
import kd.CreationScope
import m9.k_2
import zc.KoinContext

class LifecycleScopeBinder(
    private val scopeProvider: KoinContext,
    private val scopeOwner: (KoinContext) -> CreationScope,
) : c_2<LifecycleOwner, CreationScope> {
    /**
     * Cached after the first getValue and never reset, so later calls return this same scope, even
     * if closed.
     */
    private var scope: CreationScope? = null

    // Creates the scope on first access and reuses it afterwards
    override fun getValue(thisRef: LifecycleOwner, property: k_2<*>): CreationScope {
        scope?.let { return it }
        val created = scopeOwner(scopeProvider)
        scope = created
        return created
    }
}
