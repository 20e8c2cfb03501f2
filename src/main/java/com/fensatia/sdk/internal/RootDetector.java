package com.fensatia.sdk.internal;

import java.io.File;

/**
 * Reports {@code 1} when an su binary or superuser app exists at one of the usual places, else
 * {@code 0}.
 */
public final class RootDetector implements EventListener {
    private static final String[] PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"};

    @Override
    public final void check(EventCallback callback) {
        for (String path : PATHS) {
            if (new File(path).exists()) {
                callback.onStatus(1);
                return;
            }
        }
        callback.onStatus(0);
    }
}
