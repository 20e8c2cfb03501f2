package com.fensatia.sdk.internal

/**
 * The kind of synced message a smart-message status belongs to. [code] is the value kept in the
 * status store next to the message and service ids.
 */
enum class SessionType(private val code: Int) {
    USER_NOTIFICATION(1),
    CALL_TO_ACTION(2);

    fun code(): Int = code

    companion object {
        /**
         * The kind for a forward-sync model; models other than the two message kinds throw.
         */
        @JvmStatic
        fun fromSyncKey(key: SyncKey): SessionType = when (key) {
            SyncKey.USER_NOTIFICATION -> USER_NOTIFICATION
            SyncKey.CALL_TO_ACTION -> CALL_TO_ACTION
            else -> throw UnsupportedModelException(key.toString())
        }
    }
}
