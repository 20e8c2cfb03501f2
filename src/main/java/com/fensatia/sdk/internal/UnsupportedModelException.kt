/*
 * Runtime error carrying the unsupported model name in its message.
 */
package com.fensatia.sdk.internal

class UnsupportedModelException(forwardSyncModelName: String) : RuntimeException("ForwardSyncModel not implemented: $forwardSyncModelName") {

    companion object
}
