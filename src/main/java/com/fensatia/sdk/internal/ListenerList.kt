package com.fensatia.sdk.internal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners registered for one kind of event. Listeners may be added from any thread while
 * another thread walks the list.
 */
open class ListenerList<T> {

    private val listeners: MutableList<T> = CopyOnWriteArrayList()

    open val items: List<T>
        get() = listeners

    fun addListener(listener: T) {
        listeners.add(listener)
    }
}
