/*
 * An Exception subclass that carries only a message string, with no cause or extra fields.
 */
package com.fensatia.sdk.internal

class ConfigurationException(message: String) : Exception(message)
