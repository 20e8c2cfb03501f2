package mode

enum class ProcessingMode(private val valueOf: String) {
    STANDARD("standard"),
    DEFERRABLE("deferrable"),
    ;

    companion object {
        // Falls back to STANDARD when no entry matches
        @JvmStatic
        fun fromString(s: String?): ProcessingMode {
            for (mode in entries) {
                if (s == mode.valueOf) return mode
            }
            return STANDARD
        }
    }
}
