/*
 * Adapts Glide's request listener to plain callbacks: a failed load runs onError, and a delivered
 * drawable runs onSuccess if one was given.
 */
package app.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

class ImageLoadCallbacks(
    private val onError: () -> Unit,
    private val onSuccess: (() -> Unit)? = null,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        onError.invoke()
        // Returning true marks the failure as handled, so Glide does not apply its error
        // placeholder to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        when (resource) {
            null -> {
                onError()
                return true
            }
            else -> {
                onSuccess?.invoke()
                // Returning false lets Glide go on to put the drawable into the target.
                return false
            }
        }
    }
}
