/*
 * Supplies the current tick count as a long through currentTick.
 */
package com.fensatia.sdk.internal;

public interface TickSource {

    long currentTick();
}
