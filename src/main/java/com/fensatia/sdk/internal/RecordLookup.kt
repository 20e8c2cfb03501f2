/*
 * Answers find by passing the name straight to SdkContext.findPayload.
 */
package com.fensatia.sdk.internal

internal class RecordLookup(private val store: SdkContext) : NamedLookup {
  override fun find(name: String): Payload {
    return store.findPayload(name)
  }
}
