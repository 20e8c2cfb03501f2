/*
 * Exception type that carries only the given message, without cause.
 */
package errors

class FailureException(msg: String) : Exception(msg)
