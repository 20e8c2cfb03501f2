package util;

import android.content.Context;

/** Switches of the OneTrust app configuration (the SDK's OT_SDK_APP_CONFIGURATION preferences). */
public final class PrefUtils {
    public static final String APP_CONFIGURATION = "com.onetrust.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION";

    private PrefUtils() {
    }

    public static boolean isEnabled(Context context, String key) {
        return context.getSharedPreferences(APP_CONFIGURATION, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
