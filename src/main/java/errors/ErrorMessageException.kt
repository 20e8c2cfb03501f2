/*
 * Exception subclass holding only a message string and no cause.
 */
package errors

class ErrorMessageException(msg: String) : Exception(msg)
