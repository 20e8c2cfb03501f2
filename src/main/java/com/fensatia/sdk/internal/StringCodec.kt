package com.fensatia.sdk.internal

/**
 * Text form of a binary key: URL-safe base64 without wrapping (flag 10), as the SDK's other
 * protobuf values are carried.
 */
internal object StringCodec {
    fun encode(key: KeyPath): String = Base642.encode(key.toByteArray(), 10)
}
