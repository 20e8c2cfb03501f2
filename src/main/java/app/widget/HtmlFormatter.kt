package app.widget

import android.os.Build
import android.text.Html

/**
 * Shows offer texts that may carry markup: text recognised as HTML is parsed, any other text is
 * used as it is.
 */
class HtmlFormatter {

    /**
     * True when the text holds at least one tag, such as "<b>" or "</p>". Null is never HTML.
     */
    fun containsHtml(text: String?): Boolean {
        if (text == null) return false
        return Regex("<[a-zA-Z/][^>]*>").containsMatchIn(text)
    }

    /**
     * FROM_HTML_MODE_LEGACY needs API 24; older versions use the single-argument form.
     */
    fun fromHtml(text: String?): CharSequence? {
        if (text == null) return null
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else @Suppress("DEPRECATION") Html.fromHtml(text)
    }

    fun format(text: String?): CharSequence? {
        return if (containsHtml(text)) fromHtml(text) else text
    }
}
