/*
 * Gives each subclass a logger that is set once at construction from getLoggerFor and cannot be
 * overridden.
 */
package app.dialogs

import java.util.logging.Logger

abstract class LoggingBase : LoggerOwner {
    final override val logger: Logger = getLoggerFor()
}
