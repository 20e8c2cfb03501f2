/*
 * Builds KeyPath values for a ResultProvider. getItems encodes each id of idSource with
 * Ids.encodeUuid, and getPrimary copies the encoded value of messageSource.
 */
package com.fensatia.sdk.internal

internal class MessageRefProvider(private val idSource: Batch2,
                                  private val messageSource: BinaryEncodable) : ResultProvider {
  override fun getItems(): List<KeyPath> {
    val list = mutableListOf<KeyPath>()
    // One KeyPath per id, in source order.
    for (id in idSource.messageIds) {
      list.add(KeyPath.copyFrom(Ids.encodeUuid(id)))
    }
    return list
  }

  override fun getPrimary(): KeyPath = KeyPath.copyFrom(messageSource.encoded)
}
