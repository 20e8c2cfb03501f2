package app.di

/**
 * Holds an optional onClose callback.
 */
data class Callbacks<T : Any>(val onClose: ((T) -> Unit)? = null)
