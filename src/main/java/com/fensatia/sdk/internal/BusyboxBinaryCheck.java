package com.fensatia.sdk.internal;

import java.io.File;

/**
 * Reports {@code 1} when a busybox binary exists in one of the usual binary directories, else
 * {@code 0}.
 */
public final class BusyboxBinaryCheck implements EventListener {
    private static final String[] DIRECTORIES = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
            "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/", "/su/bin/"};

    @Override
    public final void check(EventCallback callback) {
        for (String directory : DIRECTORIES) {
            if (new File(directory + "busybox").exists()) {
                callback.onStatus(1);
                return;
            }
        }
        callback.onStatus(0);
    }
}
