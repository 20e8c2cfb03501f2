/*
 * Maps each StringPairMessage2, keeping order, to a CallToActionNameValue built from its first and
 * second values.
 */
package com.fensatia.sdk.internal

import mode.Attribute

internal class ActionNameValueMapper {
    companion object {
        fun toNameValues(list: List<StringPairMessage2>): List<Attribute> {
            return list.map { obj -> CallToActionNameValue(obj.first, obj.second) }
        }
    }

}
