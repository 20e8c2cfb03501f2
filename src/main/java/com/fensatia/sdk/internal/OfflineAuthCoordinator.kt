/*
 * Turns sync callbacks into result callbacks. A FAILED response reports failure carrying the
 * provider's items. Success reports a PolicyMessage holding only the provider's primary token.
 */
package com.fensatia.sdk.internal

class OfflineAuthCoordinator(
    private val provider: ResultProvider,
    private val callback: ResultCallback,
    private val waitable: Waitable
) : CallbackListener {

    override fun onResponse(response: SyncResponse) {
        // Responses with any other status are ignored here.
        if (response.status == SyncResponse.Status.FAILED)
            callback.onFailure(
                ItemList.newBuilder()
                    .addAllItemsBuilder(provider.items)
                    .build()
            )
    }

    /**
     * The waitable is checked only after this message has been stored in it.
     */
    override fun onError(message: Envelope) {
        waitable.setCallback(message)
        if (waitable.isReady()) callback.onSuccess(buildProtoCache())
    }

    /**
     * Reports success only while the waitable is not ready. If the waitable is ready, the success
     * report can come only from onError.
     */
    override fun onComplete() {
        if (!waitable.isReady()) callback.onSuccess(buildProtoCache())
    }

    private fun buildProtoCache() = PolicyMessage.newBuilder()
        .setToken(provider.primary)
        .build()
}
