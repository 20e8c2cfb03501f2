package app.logging

/**
 * A no-op logger implementation that doesn't produce any output.
 */
class NoOpLogger : Logger2(LogLevel.NONE) {
    /**
     * With NONE as the level, debug, info and error are filtered out before write.
     */
    override fun write(level: LogLevel, msg: String) {
        // No operation
    }
}
