/*
 * Holds one string as a Credentials value, read back through getValue.
 */
package app.viewmodel

class StringValue(private val value: String) : Credentials {

    fun getValue() = value
}
