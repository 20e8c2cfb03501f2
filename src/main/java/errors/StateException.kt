/*
 * Plain Exception subclass carrying just the supplied message, no cause.
 */
package errors

class StateException(msg: String) : Exception(msg)
