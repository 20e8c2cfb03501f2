/*
 * Reports a fixed SDK version string. The scheduler and listener it stores are not read by
 * getVersion.
 */
package com.fensatia.sdk.internal;

public final class SdkVersionInfo implements mode.Info {
    private final CheckScheduler config;
    private final mode.Config2 listener;

    public SdkVersionInfo(CheckScheduler checkScheduler, mode.Config2 clientListenerExtended) {
        this.config = checkScheduler;
        this.listener = clientListenerExtended;
    }

    @Override
    public final String getVersion() {
        return "3.7.3";
    }
}
