package com.fensatia.sdk.internal

class PushTypeDetector : RecordFactory {

    override fun create(data: Map<String, String>): PushType {
        // Checked first, so data with encrypted_payload and uuid is AUTH even when the fensatia
        // key is present.
        if (isEncryptedPayload(data)) return PushType.AUTH
        if (hasFensaTiaMarker(data)) return PushType.FENSATIA
        return PushType.UNRECOGNIZED
    }

    private companion object {
        private fun hasFensaTiaMarker(data: Map<String, String>): Boolean =
            data.containsKey("fensatia")

        private fun isEncryptedPayload(data: Map<String, String>): Boolean =
            data.containsKey("encrypted_payload") && data.containsKey("uuid")
    }
}
