package logging

import app.dialogs.Loggable
import app.dialogs.getLoggerForClass
import java.util.logging.Logger

/** A class that logs through [getLoggerFor]; the services' name for [Loggable]. */
typealias ServiceComponent = Loggable

/** The [Logger] named after [T]; a companion object logs under its outer class. */
inline fun <reified T> getLoggerFor(): Logger = getLoggerForClass(T::class.java)
