/*
 * Handles only context-type push messages. It encodes the address into a key, resolves the service
 * handle, parses the payload into a packet and submits it, then reports success with that handle.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.Log as SdkLog
import mode.SdkError
import push.ResultType

internal class PayloadHandler(
    private val store: ItemResolver,
    private val handler: ResultListener
) : RecordHandler {

    override fun canHandle(type: IncomingMessage.MessageType): Boolean {
        return IncomingMessage.MessageType.CONTEXT == type
    }

    override fun handle(message: IncomingMessage, context: PushMessageRequest) {
        try {
            val s = Ids.encode(message.address)
            val serviceHandle = store.resolve(s)
            val batch = RecordBatch.parseFrom(message.payload)
            val packet = AuthResponseMapper.MapperHelpers.toSessionData(batch)
            handler.submit(packet, s)

            val result = PushMessageResultDto(ResultType.CONTEXT, serviceHandle)
            context.callback.onSuccess(result)
        } catch (e: Exception) {
            SdkLog.logRaw(Log.ERROR, e.message)
            context.callback.onError(SdkError.MALFORMED_PAYLOAD)
        }
    }
}
