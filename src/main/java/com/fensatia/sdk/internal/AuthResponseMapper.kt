/*
 * Converts a RecordBatch into a ContextDto. The header becomes a JSON object holding only an "alg"
 * field, and StringCodec encodes the key. The start and end times pass through unchanged. Each
 * entry list becomes a map from entry name to that entry's key/value pairs.
 */
package com.fensatia.sdk.internal

import org.json.JSONObject

class AuthResponseMapper {

    companion object MapperHelpers {

        fun toSessionData(data: RecordBatch) = ContextDto(
            headerJson(data.header),
            StringCodec.encode(data.key),
            data.startTime,
            data.endTime,
            data.entriesList.toNestedMap(),
            data.extraEntriesList.toNestedMap(),
        )

        private fun headerJson(header: RecordBatch.BatchHeader) = JSONObject().apply {
            put("alg", header.value)
        }.toString()

        /**
         * When two entries share a name, the later entry's pairs replace the earlier ones. An
         * empty list gives an empty map.
         */
        private fun List<RecordBatch.RecordEntry>.toNestedMap() = mutableMapOf<String, Map<String, String>>().apply {
            this@toNestedMap.forEach {
                put(it.name, it.itemsList.toStringMap())
            }
        }

        /**
         * A repeated key keeps only its last value.
         */
        private fun List<RecordBatch.RecordEntry.EntryPair>.toStringMap() = mutableMapOf<String, String>().apply {
            this@toStringMap.forEach {
                put(it.key, it.value)
            }
        }
    }
}
