package app.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Filter manipulates the length of an entered String that is to accepted.
 * It takes the selection of the text into account.
 *
 * Surrogate pairs, e.g. from emojis, are not cut.
 *
 * @param max The maximum length of the input field
 */
class MaxLengthFilter(
    private val max: Int,
    private val maxReachedAction: (() -> Unit)?
) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int,
    ): CharSequence? {
        // does not cut surrogate pairs
        // avoid keep origin text if new input is more than limit
        var source = source
        // Room left after replacing dest[dstart, dend); e.g. max 10, dest length 8, replacing 2
        // chars gives keep 4.
        val keep = max - (dest.length - (dend - dstart))
        // Field already full: reject all input and notify.
        if (keep <= 0) {
            maxReachedAction?.invoke()
            return ""
        } else if (keep >= end - start) {
            // Null tells InputFilter to accept the source unchanged.
            return null // keep original
        } else {
            // If the cut would end on a high surrogate, that char is dropped too; if nothing
            // remains, the input is rejected.
            var newEnd = start + keep

            // Change to avoid cutting surrogate pairs
            // check if the last character is a high surrogate (which could be the start of a surrogate pair)
            if (Character.isHighSurrogate(source[newEnd - 1])) {
                // adjust the end so that the surrogate pair is included completely
                newEnd--
                if (newEnd == start) {
                    maxReachedAction?.invoke()
                    return ""
                }
            }

            source = source.subSequence(start, newEnd)
            return source
        }
    }
}
