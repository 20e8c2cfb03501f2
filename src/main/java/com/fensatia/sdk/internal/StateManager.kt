/*
 * Keeps a State built from the source's id, name and config while the source is enabled, and an
 * empty one otherwise.
 */
package com.fensatia.sdk.internal

import state.State
import state.StateHolder

internal class StateManager(
  private val source: Source,
  private val sink: Sink
) : StateHolder {

  private var state: State = initialState()

  private fun currentState(): State {
    return ServiceSettings()
      .setName(source.id)
      .setLabel(source.name)
      .setMode(source.config)
  }

  private fun emptyState(): State = ServiceSettings()

  private fun initialState(): State {
    return if (source.isEnabled) currentState() else emptyState()
  }

  override fun current(): State {
    if (source.isEnabled) {
      // While enabled, each call rebuilds the state and discards values set by update.
      state = currentState()
    }
    return state
  }

  /**
   * Fields are copied into the held object in place, then the sink runs.
   */
  override fun update(newState: State) {
    state
      .setName(newState.name)
      .setLabel(newState.label)
      .setMode(newState.mode)
    sink.run()
  }
}
