package com.fensatia.sdk.internal

import java.nio.ByteBuffer
import java.util.UUID

/**
 * Conversions between synced message keys (the 16 big-endian bytes of a UUID, as KeyPath), the
 * UUIDs themselves and their string form, which serves as message id and store key.
 */
internal object Ids {

    private const val UUID_SIZE = 16

    @JvmStatic
    fun toUuid(key: KeyPath): UUID {
        val buffer = ByteBuffer.wrap(key.toByteArray())
        return UUID(buffer.long, buffer.long)
    }

    @JvmStatic
    fun encodeUuid(id: UUID): ByteArray =
        ByteBuffer.allocate(UUID_SIZE)
            .putLong(id.mostSignificantBits)
            .putLong(id.leastSignificantBits)
            .array()

    /**
     * The id string of a key, or null when the key is not a UUID.
     */
    @JvmStatic
    fun decodeKey(key: KeyPath): String? =
        if (key.size() == UUID_SIZE) toUuid(key).toString() else null

    @JvmStatic
    fun encode(key: KeyPath): String = toUuid(key).toString()

    @JvmStatic
    fun resolve(key: KeyPath): String = encode(key)

    @JvmStatic
    fun toKey(key: KeyPath): String = encode(key)

    @JvmStatic
    fun encodeItem(item: KeyValueMessage): UUID = toUuid(item.keyData)

    @JvmStatic
    fun toIds(items: List<KeyValueMessage>): List<UUID> = items.map { encodeItem(it) }

    @JvmStatic
    fun toActionId(id: String): KeyPath = KeyPath.copyFrom(encodeUuid(UUID.fromString(id)))

    /** The string forms of the UUIDs, in the same order, as a new mutable list. */
    @JvmStatic
    fun toStrings(ids: List<UUID>): MutableList<String> = ids.mapTo(ArrayList()) { it.toString() }

    @JvmStatic
    fun fromStrings(ids: List<String>): List<UUID> = ids.map { UUID.fromString(it) }
}
