package com.fensatia.sdk.internal

/**
 * Represents a name/value pair for a CTA attribute.
 *
 * @property name The name of the CTA attribute.
 * @property value The value of the CTA attribute.
 */
internal data class CallToActionNameValue(
    private val name: String,
    private val value: String
) : mode.Attribute {
    override fun getName(): String = name

    override fun getValue(): String = value
}
