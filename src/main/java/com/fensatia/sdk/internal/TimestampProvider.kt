package com.fensatia.sdk.internal

/**
 * A [TimeSource2] implementation that retrieves the expiry timestamp
 * from a [KeyValueMessage] containing an encoded [PayloadMessage].
 *
 * @property payload The [KeyValueMessage] containing the encoded [PayloadMessage] bytes.
 */
internal class TimestampProvider(
    private val payload: KeyValueMessage
) : TimeSource2 {
    /**
     * Returns the expiry timestamp.
     *
     * The value is parsed from the [payload]'s [KeyValueMessage.valueData] bytes,
     * which are expected to encode a [PayloadMessage].
     */
    override fun getMillis(): Long {
        // The bytes are parsed again on every call, with no caching. Malformed valueData makes
        // parseFrom throw to the caller.
        return PayloadMessage.parseFrom(payload.valueData).expiry
    }
}
