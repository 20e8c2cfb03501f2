package com.fensatia.sdk.internal

class ForwardSyncProcessor(
    private val item: ActionItem
) : Timestamped {

    /**
     * The entry is parsed again on every read. Its amount is used as the timestamp.
     */
    override val millis
        get() = ActionEntry.parseFrom(item.valueData).amount
}
