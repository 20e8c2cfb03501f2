package text

/**
 * Text helpers for input filters.
 */
object StringUtils {

    /**
     * Returns [s] without any of the characters in [chars], e.g. ("50%", "%") gives "50".
     */
    fun removeCharacters(s: CharSequence, chars: String): String =
        s.filterNot { it in chars }.toString()
}
