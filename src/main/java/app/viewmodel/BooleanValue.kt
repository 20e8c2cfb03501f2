/*
 * Holds one boolean as a Credentials value, read back through getValue.
 */
package app.viewmodel

class BooleanValue(private val value: Boolean) : Credentials {

    fun getValue() = value
}
