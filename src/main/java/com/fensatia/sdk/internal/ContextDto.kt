/*
 * Holds one decoded context packet; the handset queries are required while the second query map
 * may be null.
 */
package com.fensatia.sdk.internal

data class ContextDto(
    val jwtHeaderJson: String,
    val contextId: String,
    val tsgTimestamp: Long,
    val ttlSeconds: Long,
    val queriesHandset: Map<String, Map<String, String>>,
    val queriesSg: Map<String, Map<String, String>>?
)
