package com.fensatia.sdk.internal

/**
 * Represents the data associated with a push message and an object to callback to respond.
 *
 * @property message The [push.RequestEvent] object associated with this push message.
 * @property callback The [push.ResponseSink] object that can be used to respond to the request event.
 */
data class PushMessageRequest(val message: push.RequestEvent, val callback: push.ResponseSink)
