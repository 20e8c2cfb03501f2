package app.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

// Reference to FlowCollector.emit, typed as a plain function that takes the continuation explicitly
@Suppress("UNCHECKED_CAST")
val emitFlow: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
    FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
