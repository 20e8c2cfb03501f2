package source

import creation.CreationScope

/**
 * Gives implementers a readable CreationScope under the name source.
 */
interface HasSource {
    val source: CreationScope
}
