package com.fensatia.sdk.internal;

import java.util.List;

public interface ListenerCallbacks {

    void onActions(List<KeyValueMessage> actions);

    void onError(ErrorCodes.ErrorCode error);

    void onBatch(ForwardSyncStateUpdate batch);

    void onComplete();
}
