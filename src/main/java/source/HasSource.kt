/*
 * Exposes a Koin scope as the object's source of created dependencies.
 */
package source

import org.koin.core.scope.Scope as CreationScope

interface HasSource {
    val source: CreationScope
}
