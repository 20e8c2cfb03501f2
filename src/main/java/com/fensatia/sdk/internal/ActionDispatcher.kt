package com.fensatia.sdk.internal

import com.fensatia.sdk.internal.mode.ErrorCode
import mode.ServiceHandle

internal class ActionDispatcher(
  private val handler: ServiceLookup.ActionHandler,
  private val service: ServiceHandle,
  private val store: ActionStore,
  private val session: Session
) : ActionBridge {

  private fun serviceId(): String {
    return service.serviceId
  }

  override fun add(items: List<ActionItem>) {
    // Matching runs on the calling thread; only the handler call is posted through the session.
    val matched = store.match(items, serviceId())
    session.post { handler.add(service, matched) }
  }

  override fun fail(error: ErrorCode) {
    session.post { handler.fail(service, error) }
  }

  override fun update(batch: ActionBatch) {
    // Added items are matched against the store, while removed ones are only converted to strings.
    val matchedAdded = store.match(batch.added, serviceId())
    val rawRemoved = Converters.ListConverter.toStrings(batch.removed)
    session.post { handler.update(service, matchedAdded, rawRemoved) }
  }

  override fun clear() {
    session.post { handler.clear(service) }
  }
}
