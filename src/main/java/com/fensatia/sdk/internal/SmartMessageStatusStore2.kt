/*
 * Adapts a ProtocolCallback status store to SessionGateway. Every status is keyed by session type,
 * notification id and service id.
 */
package com.fensatia.sdk.internal

import smartmessage.SmartMessageStatus

internal class SmartMessageStatusStore2(private val store: ProtocolCallback) : SessionGateway {
  override fun openSession(type: SessionType, notificationId: String, serviceId: String): SmartMessageStatus {
    // A missing status is saved as UNREAD, then read back, so the caller gets the stored value.
    var status = store.findStatus(type, notificationId, serviceId)
    if (status == null) {
      store.saveStatus(SmartMessageStatus.UNREAD, type, notificationId, serviceId)
      status = store.findStatus(type, notificationId, serviceId) as SmartMessageStatus
    }
    return status
  }

  override fun closeSession(type: SessionType, notificationId: String, serviceId: String) {
    // removeStatus is called only when a status exists for the key.
    if (store.findStatus(type, notificationId, serviceId) != null) {
      store.removeStatus(type, notificationId, serviceId)
    }
  }

  override fun renewSession(status: SmartMessageStatus, type: SessionType, notificationId: String, serviceId: String): SmartMessageStatus {
    // Returns the value read back after saving, not the argument itself.
    store.saveStatus(status, type, notificationId, serviceId)
    return store.findStatus(type, notificationId, serviceId) as SmartMessageStatus
  }
}
