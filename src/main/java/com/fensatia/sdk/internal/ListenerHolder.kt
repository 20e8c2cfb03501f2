package com.fensatia.sdk.internal

/**
 * Pairs a listener with its session, both fixed at construction.
 */
internal class ListenerHolder(private val listener: Fingerprint.Listener,
                              private val session: Session) : ListenerBinding
