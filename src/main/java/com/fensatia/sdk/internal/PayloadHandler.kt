package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.Log as Logger2
import com.fensatia.sdk.internal.mode.ErrorCode

internal class PayloadHandler(
    private val store: ItemResolver,
    private val handler: ResultListener
) : RecordHandler {

    override fun accepts(type: IncomingMessage.MessageType2): Boolean {
        return IncomingMessage.MessageType2.CONTEXT == type
    }

    /**
     * Any failure while resolving, parsing, mapping or submitting reports MALFORMED_PAYLOAD.
     */
    override fun handle(message: IncomingMessage, context: PushContext) {
        try {
            val s = MessageIds.toServiceId(message.address)
            val serviceHandle = store.resolve(s)
            val batch = RecordBatch.parseFrom(message.payload)
            val packet = AuthResponseMapper.MapperHelpers.toSessionData(batch)
            handler.submit(packet, s)

            // Success is reported only after submit returns, so a throwing submit produces the
            // error callback instead.
            val result = PushMessageResultDto(ResultType.CONTEXT, serviceHandle)
            context.callback.onSuccess(result)
        } catch (e: Exception) {
            Logger2.logRaw(Log.ERROR, e.message)
            context.callback.onError(ErrorCode.MALFORMED_PAYLOAD)
        }
    }
}
