/*
 * Matches incoming action messages against this service's id and hands the results to the sync
 * listener. Every listener call is posted through the session dispatcher rather than made
 * directly.
 */
package com.fensatia.sdk.internal

import actions.CallToActionSyncListener
import mode.SdkError
import mode.ServiceHandle

internal class ActionDispatcher(
  private val handler: CallToActionSyncListener,
  private val service: ServiceHandle,
  private val store: ServiceMatcher,
  private val session: MainThreadDispatcher
) : ListenerCallbacks {

  private fun serviceId(): String {
    return service.serviceId
  }

  override fun onActions(items: List<KeyValueMessage>) {
    // Matching runs on the caller's thread before posting; only the handler call is deferred.
    val matched = store.match(items, serviceId())
    session.post { handler.add(service, matched) }
  }

  override fun onError(error: SdkError) {
    session.post { handler.fail(service, error) }
  }

  override fun onBatch(batch: ForwardSyncStateUpdate) {
    val matchedAdded = store.match(batch.added, serviceId())
    // Removed entries skip matching and are only converted to strings.
    val rawRemoved = MessageStrings.toStrings(batch.removed)
    session.post { handler.update(service, matchedAdded, rawRemoved) }
  }

  override fun onComplete() {
    session.post { handler.clear(service) }
  }
}
