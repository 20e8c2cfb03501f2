/*
 * Reads its millisecond time from the amount of the item's parsed ActionEntry.
 */
package com.fensatia.sdk.internal

class ForwardSyncProcessor(
    private val item: KeyValueMessage
) : TimeSource2 {

    override fun getMillis(): Long = ActionEntry.parseFrom(item.valueData).amount
}
