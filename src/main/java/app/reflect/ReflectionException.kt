/*
 * Wraps an IllegalAccessException as the cause of a general Exception.
 */
package app.reflect

class ReflectionException(cause: IllegalAccessException) : Exception(cause)
