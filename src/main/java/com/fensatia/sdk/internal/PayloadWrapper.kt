/*
 * Declares a message processor that holds one payload and has no body.
 */
package com.fensatia.sdk.internal

internal class PayloadWrapper(private val payload: Payload) : MessageProcessor
