package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports {@code 1} when one of the known root-management apps is installed, else {@code 0}.
 */
public final class RootPackagesCheck implements EventListener {
    private static final String[] PACKAGES = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"};

    private final Context context;

    public RootPackagesCheck(Context context) {
        this.context = context;
    }

    @Override
    public final void check(EventCallback callback) {
        PackageManager manager = this.context.getPackageManager();
        for (String name : PACKAGES) {
            try {
                manager.getPackageInfo(name, 0);
                callback.onStatus(1);
                return;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        callback.onStatus(0);
    }
}
