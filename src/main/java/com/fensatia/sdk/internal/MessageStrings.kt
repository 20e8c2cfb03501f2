/*
 * Converts each KeyValueMessage to the string form of Ids.encodeItem's result, keeping order.
 * Empty input gives an empty list.
 */
package com.fensatia.sdk.internal

internal class MessageStrings {
  companion object {
    fun toStrings(list: List<KeyValueMessage>): List<String> {
      val result: MutableList<String> = ArrayList()
      for (item in list) {
        result.add(Ids.encodeItem(item).toString())
      }
      return result
    }
  }
}
