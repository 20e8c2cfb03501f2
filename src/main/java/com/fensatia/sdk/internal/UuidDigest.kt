package com.fensatia.sdk.internal

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.UUID

class UuidDigest(
    private val batch: MessageBatch,
    private val digest: MessageDigest
) : BinaryEncodable {

    /**
     * Sorting by string form gives a fixed order. UUID.compareTo compares signed halves and can
     * order UUIDs differently.
     */
    private fun List<UUID>.toSortedStrings(): List<String> = Ids.toStrings(this).apply { sort() }

    /**
     * An empty list yields zero bytes, and the digest is then taken over empty input.
     */
    private fun concatenateBytes(uuids: List<UUID>): ByteArray {
        val outputStream = ByteArrayOutputStream()
        uuids.forEach { uuid ->
            outputStream.write(Ids.encodeUuid(uuid))
        }
        return outputStream.toByteArray()
    }

    // Digest over the UUIDs in sorted order, so the result does not depend on their original order
    override fun getEncoded(): ByteArray =
        batch.messageIds.toSortedStrings()
        .let { Ids.fromStrings(it) }
        .let(::concatenateBytes)
        .let(digest::digest)
}
