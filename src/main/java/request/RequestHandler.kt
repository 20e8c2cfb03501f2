package request

import push.RequestEvent
import push.ResponseSink

/**
 * Entry point of the SDK's push pipeline: takes one push message and reports the outcome to
 * [callback].
 */
interface RequestHandler {
    fun bindMessage(message: RequestEvent, callback: ResponseSink)
}
