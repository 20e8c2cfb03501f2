package com.fensatia.sdk.internal

import listener.NotificationListener

/**
 * Holds the registered NotificationListeners; the kind declares no callbacks to forward.
 */
internal class NotificationListenerSet : TypedValueList<NotificationListener>(), NotificationListener
