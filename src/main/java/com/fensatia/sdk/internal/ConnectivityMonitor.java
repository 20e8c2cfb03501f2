package com.fensatia.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Reports the current network access point, which the handshake sends as access_point.
 */
public final class ConnectivityMonitor {
    private final Context context;

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }

    /**
     * "none" without a connected network, else "wifi", "mobile" or the lower-case type name.
     */
    @SuppressWarnings("deprecation")
    public String getCurrentContext() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase(Locale.US);
        }
    }
}
