package app.scope

import pd.b_2

/**
 * Default getter runs again on every access; nothing is cached here.
 */
interface ScopeOwner {
    val scope: zc.a_2
        get() = b_2.a.a().get()
}
