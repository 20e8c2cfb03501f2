/*
 * Pairs an AppMultifactorListener with a Session as a ListenerBinding, with no body.
 */
package com.fensatia.sdk.internal

import listener.AppMultifactorListener

internal class ListenerHolder(private val listener: AppMultifactorListener,
                              private val session: Session) : ListenerBinding
