/*
 * Source of a completion flag that notifies listeners with two boolean values when its status
 * changes.
 */
package com.fensatia.sdk.internal;

public interface AuthStatusSource {
    void addStatusListener(StatusListener statusListener);

    boolean isDone();

    public interface StatusListener {
        void onStatusChanged(boolean first, boolean second);
    }
}
