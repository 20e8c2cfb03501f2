/*
 * Listener list specialised to plain Object elements, adding no members of its own.
 */
package com.fensatia.sdk.internal;

public final class ObjectHolder extends ListenerList<Object> {
}
