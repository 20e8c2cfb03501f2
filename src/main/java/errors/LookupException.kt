/*
 * Exception subclass built from a single message string, nothing more.
 */
package errors

class LookupException(s: String) : Exception(s)
