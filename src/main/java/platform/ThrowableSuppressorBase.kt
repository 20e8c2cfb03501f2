package platform

/**
 * Attaches [exception] to [cause] as suppressed through reflection, where the runtime's Throwable
 * has addSuppressed; on runtimes without it nothing is attached.
 */
open class ThrowableSuppressorBase {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        addSuppressedMethod?.invoke(cause, exception)
    }

    private companion object {
        val addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
}
