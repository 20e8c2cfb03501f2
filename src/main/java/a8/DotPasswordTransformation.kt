package a8

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Password masking that shows every character as [dot] instead of the platform's default bullet.
 * Like PasswordTransformationMethod it needs no per-view state.
 */
class DotPasswordTransformation(private val dot: Char) : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence =
        DotCharSequence(source)

    /**
     * A live view of the source: its length follows the source, so edits show at once.
     */
    private inner class DotCharSequence(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = dot

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            dot.toString().repeat(endIndex - startIndex)

        override fun toString(): String = dot.toString().repeat(length)
    }
}
