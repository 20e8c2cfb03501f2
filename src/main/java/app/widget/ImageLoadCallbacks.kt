package app.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import e1.i_2
import m0.a_2
import o0.q_2

class ImageLoadCallbacks(
    private val onError: () -> Unit,
    private val onSuccess: (() -> Unit)? = null,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: q_2?,
        model: Any?,
        target: i_2<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        onError.invoke()
        // Returning true marks the failure as handled, so Glide does not apply its own error
        // handling to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: i_2<Drawable>?,
        dataSource: a_2?,
        isFirstResource: Boolean,
    ): Boolean {
        // A null resource counts as failure; false on success lets Glide still set the drawable.
        when (resource) {
            null -> {
                onError()
                return true
            }
            else -> {
                onSuccess?.invoke()
                return false
            }
        }
    }
}
