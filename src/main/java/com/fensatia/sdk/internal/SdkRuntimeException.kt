package com.fensatia.sdk.internal

/**
 * Runtime exception raised within the SDK.
 *
 * @param message A descriptive message explaining the exception.
 */
internal class SdkRuntimeException(message: String) : RuntimeException(message)
