/*
 * Forwards connection open and close events to every listener in the inherited items list, so one
 * instance can stand in for a single ConnectionListener. Both methods log at level 5 when the list
 * is empty.
 */
package com.fensatia.sdk.internal

import listener.ConnectionListener
import mode.ConnectionConstants

internal class ConnectionListenerBroadcaster : TypedValueList<ConnectionListener>(),
    ConnectionListener {
  override fun dispatchOpened(event: ConnectionConstants.ConnectionEvent) {
    if (items.isEmpty()) {
      Log.log(5, "ConnectionListener not set")
    }
    for (listener in items) {
      // A null entry is logged and skipped, and delivery continues with later listeners.
      if (listener != null) {
        listener.dispatchOpened(event)
      } else {
        Log.log(5, "Null ConnectionListener in listeners")
      }
    }
  }

  override fun dispatchClosed(event: ConnectionConstants.ConnectionEvent) {
    if (items.isEmpty()) {
      Log.log(5, "ConnectionListener not set")
    }
    for (listener in items) {
      if (listener != null) {
        listener.dispatchClosed(event)
      } else {
        Log.log(5, "Null ConnectionListener in listeners")
      }
    }
  }
}
