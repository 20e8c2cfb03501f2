/*
 * A single-method check that reports whether the implementer is ready.
 */
package com.fensatia.sdk.internal;

public interface ReadyCheck {
    boolean isReady();
}
