package app.dialogs

import java.util.logging.Logger

/**
 * A [Loggable] that holds its own [logger].
 */
interface LoggerOwner : Loggable {
    val logger: Logger
}
