package com.fensatia.sdk.internal

/**
 * A listener bound to the session it was registered for.
 */
internal interface ListenerBinding
