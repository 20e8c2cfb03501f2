/*
 * Chooses DEFERRABLE processing when the action source holds an AUTH call-to-action whose action
 * id equals the auth's id, and STANDARD otherwise.
 */
package com.fensatia.sdk.internal

import mode.Auth
import mode.ProcessingMode

internal class AuthModeResolver(
  private val source: ActionSource
) : ActionFilter {

  override fun transform(auth: Auth): ProcessingMode {
    return if (hasMatchingAction(auth)) ProcessingMode.DEFERRABLE else ProcessingMode.STANDARD
  }

  private fun hasMatchingAction(auth: Auth): Boolean {
    // The auth's description serves as the service id for the lookup.
    val records = actionRecords(auth.getDescription())
    // The auth id is compared only after conversion through Ids.toActionId.
    val actionId = Ids.toActionId(auth.getId())
    return records.any { it.actionId == actionId }
  }

  private fun fetchActions(serviceId: String): List<KeyValueMessage> {
    return source.find(SyncKey.CALL_TO_ACTION, serviceId)
  }

  private fun toEntries(items: List<KeyValueMessage>): List<ActionEntry> {
    return items.map { ActionEntry.parseFrom(it.valueData) }
  }

  private fun actionRecords(serviceId: String): List<ActionRecord> {
    // Non-AUTH entries are dropped before their data is parsed as records.
    return toEntries(fetchActions(serviceId))
      .filter { it.type == ActionEntry.ActionType.AUTH }
      .map { ActionRecord.from(it.data) }
  }
}
