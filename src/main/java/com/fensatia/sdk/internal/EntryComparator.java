package com.fensatia.sdk.internal;

/**
 * Typed reference to IncomingMessage.MessageType, declaring no members of its own.
 */
final class EntryComparator implements ByteUtil.TypedReference<IncomingMessage.MessageType> {}
