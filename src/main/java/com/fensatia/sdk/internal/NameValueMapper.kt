package com.fensatia.sdk.internal

import mode.Attribute

internal class NameValueMapper {
    companion object {
        fun toNameValues(list: List<StringPairMessage>): List<Attribute> {
            // One CallToActionNameValue per message pair, in the same order. Empty input gives an empty
            // list.
            return list.map { obj -> CallToActionNameValue(obj.name, obj.value) }
        }
    }
}
