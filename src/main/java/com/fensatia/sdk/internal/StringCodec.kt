package com.fensatia.sdk.internal

import android.util.Base64

/**
 * Text form of a binary key: URL-safe base64 without wrapping, as the SDK's other
 * protobuf values are carried.
 */
internal object StringCodec {
    fun encode(key: KeyPath): String = Base642.encode(key.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
}
