package smartmessage

/**
 * Read state of a user notification or call-to-action. [value] is the integer kept in the status
 * store; a new row defaults to 0, UNREAD.
 */
enum class SmartMessageStatus(val value: Int) {
    UNREAD(0),
    READ(1);

    companion object {
        /**
         * The status stored as [value], or null when no status has that value.
         */
        @JvmStatic
        fun fromInteger(value: Int): SmartMessageStatus? = values().firstOrNull { it.value == value }
    }
}
