package app.dialogs

/**
 * A class that gets a [java.util.logging.Logger] named after it through [getLoggerFor].
 */
interface Loggable
