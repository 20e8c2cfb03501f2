package com.fensatia.sdk.internal

/**
 * Thrown when a synced message carries a value the SDK cannot map.
 */
class InvalidMessageException(message: String) : RuntimeException(message)
