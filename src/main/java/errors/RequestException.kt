/*
 * Exception whose only content is the message passed in.
 */
package errors

class RequestException(msg: String) : Exception(msg)
