/*
 * Adds one throwable as suppressed to another. It calls Throwable.addSuppressed directly when the
 * SDK level, read reflectively once, is 19 or higher or cannot be read, and otherwise defers to
 * the base class.
 */
package app.errors

import platform.ThrowableSuppressorBase

open class ThrowableSuppressor: ThrowableSuppressorBase() {

    private val isSdkAtLeast19: Boolean
        get() = SdkVersionHolder.sdkInt?.let { it >= 19 } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
    private object SdkVersionHolder {
        val sdkInt: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            versionClass.getField("SDK_INT").get(null) as Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
