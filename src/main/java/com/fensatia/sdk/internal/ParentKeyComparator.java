/*
 * Package-private implementation of ByteUtil.TypedReference for ActionEntry.ActionType that
 * declares no members.
 */
package com.fensatia.sdk.internal;

final class ParentKeyComparator implements ByteUtil.TypedReference<ActionEntry.ActionType> {
}
