package com.fensatia.sdk.internal

class KeyCodec {

    /**
     * decode reverses encode. Both pass flag 10, and changing one alone breaks round-trips.
     */
    companion object Converter {
        fun encode(key: ParsedEnvelope): ForwardSyncDto {
            val keyEncoded = Base642.encode(key.toByteArray(), 10)
            val dto = ForwardSyncDto(protobuf = keyEncoded)
            return dto
        }

        fun decode(notificationKeyDto: ForwardSyncDto): ParsedEnvelope {
            val b: ParsedEnvelope =
                ParsedEnvelope.parseFrom(Base642.decode(notificationKeyDto.protobuf, 10))
            return b
        }

    }

}
