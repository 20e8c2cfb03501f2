package com.fensatia.sdk.internal;

/**
 * Typed reference to EntryTable.Entry, declaring no members of its own.
 */
final class EntryComparator implements TypedReference<EntryTable.Entry> {}
