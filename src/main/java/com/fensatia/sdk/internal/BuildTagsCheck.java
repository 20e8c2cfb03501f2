package com.fensatia.sdk.internal;

import android.os.Build;

/**
 * Reports {@code 1} when the build is signed with test keys, else {@code 0}.
 */
public final class BuildTagsCheck implements EventListener {
    @Override
    public final void check(EventCallback callback) {
        String tags = Build.TAGS;
        callback.onStatus(tags != null && tags.contains("test-keys") ? 1 : 0);
    }
}
