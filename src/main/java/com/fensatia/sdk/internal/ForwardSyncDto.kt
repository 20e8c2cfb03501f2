package com.fensatia.sdk.internal

/**
 * Carries a forward sync payload as a single string.
 */
internal data class   ForwardSyncDto(val protobuf: String)
