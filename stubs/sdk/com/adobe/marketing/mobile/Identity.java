// Stand-in for Adobe's Identity extension (see MobileCore): one Experience Cloud visitor id per installation,
// kept in the app's preferences, and appended to URLs as the adobe_mc query parameter.
package com.adobe.marketing.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import java.util.UUID;

public final class Identity {
    private static String visitorId;

    private Identity() {
    }

    /** registerExtension. */
    public static void d() {
    }

    static synchronized String visitorId() {
        if (visitorId == null && MobileCore.application != null) {
            SharedPreferences prefs = MobileCore.application.getSharedPreferences("adobe-identity", Context.MODE_PRIVATE);
            visitorId = prefs.getString("mcid", null);
            if (visitorId == null) {
                visitorId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("mcid", visitorId).apply();
            }
        }
        return visitorId;
    }

    /** getExperienceCloudId: null until the SDK has its application. */
    public static void c(AdobeCallback<String> callback) {
        callback.call(visitorId());
    }

    public static void appendVisitorInfoForURL(String url, AdobeCallback<String> callback) {
        String id = visitorId();
        if (id == null || url == null) {
            callback.call(url);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        // Added before the fragment, the rest of the URL kept as given (a mailto: keeps its address).
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        callback.call(base + (base.contains("?") ? "&" : "?") + "adobe_mc=" + Uri.encode("TS=" + now + "|MCMID=" + id)
                + (hash < 0 ? "" : url.substring(hash)));
    }
}
