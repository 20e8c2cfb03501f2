/*
 * Package-private class implementing ByteUtil.TypedReference for SyncKey, with no members of its
 * own.
 */
package com.fensatia.sdk.internal;

final class KeyCallbackAdapter implements ByteUtil.TypedReference<SyncKey> {
}
