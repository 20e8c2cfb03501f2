/*
 * Converts a ParsedEnvelope to and from a ForwardSyncDto whose protobuf field holds the envelope's
 * serialized bytes as Base642 text.
 */
package com.fensatia.sdk.internal

import android.util.Base64

class KeyCodec {

    /**
     * decode reverses encode. Both pass URL_SAFE | NO_WRAP, and changing one alone breaks round-trips.
     */
    companion object Converter {
        fun encode(key: ParsedEnvelope): ForwardSyncDto {
            val keyEncoded = Base642.encode(key.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            val dto = ForwardSyncDto(protobuf = keyEncoded)
            return dto
        }

        /**
         * Nothing is caught here, so malformed text makes Base642.decode or parseFrom throw to the
         * caller.
         */
        fun decode(notificationKeyDto: ForwardSyncDto): ParsedEnvelope {
            val b: ParsedEnvelope =
                ParsedEnvelope.parseFrom(Base642.decode(notificationKeyDto.protobuf, Base64.URL_SAFE or Base64.NO_WRAP))
            return b
        }

    }

}
