package com.fensatia.sdk.internal

/**
 * Typed list that exposes all listeners set including an optional single value.
 */
open class TypedValueList<T> : ListenerList<T>() {

    private var value: T? = null

    /**
     * Builds a new list on every read; the single value, when set, is appended after all
     * listeners.
     */
    final override val items: List<T>
        get() = ArrayList(super.items).apply { value?.let(::add) }

    companion object {
        @JvmStatic
        protected fun logMessage(s: String) {
            Log.logRaw(5, s)
        }
    }
}
