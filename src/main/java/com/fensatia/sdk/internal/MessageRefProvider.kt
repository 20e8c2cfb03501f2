package com.fensatia.sdk.internal

internal class MessageRefProvider(private val idSource: Batch2,
                                  private val messageSource: BinaryEncodable) : ResultProvider {
  override fun getItems(): List<ActionId> {
    val list = mutableListOf<ActionId>()
    // One ActionId per id, in source order.
    for (id in idSource.ids) {
      list.add(ActionId.of(Ids.encodeUuid(id)))
    }
    return list
  }

  /**
   * Built from the message's encoded bytes, independent of the id list.
   */
  override val primary: ActionId
    get() = ActionId.of(messageSource.encoded)
}
