/*
 * Treats a snapshot as changed when the writer returns nothing for it or returns a different type.
 */
package com.fensatia.sdk.internal

internal class ChangeDetectorImpl(
  private val handler: DataWriter
) : Matcher2 {

  override fun matches(snapshot: Snapshot): Boolean {
    val current = handler.request(snapshot.name, snapshot.values()) ?: return true
    return current.type != snapshot.type
  }
}
