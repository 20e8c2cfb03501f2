/*
 * Passes messages at or above the level fixed at construction to the subclass's write; logLazy
 * builds its message only when that check passes.
 */
package app.logging

abstract class Logger2(private val level: LogLevel) {
    /**
     * Compares by enum order, so INFO lets INFO and ERROR through, and NONE lets none of debug,
     * info or error through.
     */
    private fun isEnabled(level: LogLevel) = this.level <= level

    private fun log(level: LogLevel, msg: String) {
        if (isEnabled(level))
            write(level, msg)
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    fun getLevel() = level

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun isLoggable(lvl: LogLevel): Boolean = level <= lvl

    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isLoggable(lvl)) {
            log(lvl, msg())
        }
    }

    abstract fun write(level: LogLevel, msg: String)
}
