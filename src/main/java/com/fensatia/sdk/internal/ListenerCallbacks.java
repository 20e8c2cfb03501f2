/*
 * Callback contract that delivers lists of key-value action messages, an SdkError, a
 * ForwardSyncStateUpdate batch and a completion signal.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ListenerCallbacks {

    void onActions(List<KeyValueMessage> actions);

    void onError(mode.SdkError error);

    void onBatch(ForwardSyncStateUpdate batch);

    void onComplete();
}
