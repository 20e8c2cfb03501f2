package com.fensatia.sdk.internal

/**
 * Listener list for the dispatchers that read the registered listeners as `listeners` or
 * `listeners()`; both return the current items.
 */
open class ListenerRegistry<T> : ListenerList<T>() {
    val listeners: List<T>
        get() = items

    fun listeners(): List<T> = items
}
