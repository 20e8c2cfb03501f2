package com.fensatia.sdk.internal

import mode.ServiceHandle
import push.PushMessageResult
import push.ResultType

/**
 * Push message result with its type and the service it belongs to.
 */
internal data class PushMessageResultDto(val type: ResultType, val service: ServiceHandle) : PushMessageResult
