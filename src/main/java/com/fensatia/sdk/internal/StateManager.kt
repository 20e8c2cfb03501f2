package com.fensatia.sdk.internal

internal class StateManager(
  private val source: Source,
  private val sink: Sink
) : StateHolder {

  private var state: State = initialState()

  private fun currentState(): State {
    return StateImpl().apply {
      name = source.getId()
      label = source.getName()
      mode = source.values()
    }
  }

  private fun emptyState(): State = StateImpl()

  private fun initialState(): State {
    return if (source.isEnabled) currentState() else emptyState()
  }

  /**
   * While enabled, each read rebuilds state from the source. When disabled, the last held or empty
   * state is returned.
   */
  override fun current(): State {
    if (source.isEnabled) {
      state = currentState()
    }
    return state
  }

  override fun update(newState: State) {
    // Fields are copied into the held object rather than replacing it.
    state.apply {
      name = newState.name
      label = newState.label
      mode = newState.mode
    }
    sink.values()
  }
}
