/*
 * Data class that carries one string field named protobuf.
 */
package com.fensatia.sdk.internal

data class   ForwardSyncDto(val protobuf: String)
