package common;

import android.content.Context;
import util.PrefUtils;

public class UiUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The OneTrust theme applies unless the app configuration overrides it (or sets none). */
    public boolean shouldApplyTheme(Context context) {
        String theme = context.getSharedPreferences(PrefUtils.APP_CONFIGURATION, Context.MODE_PRIVATE)
                .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
        return !isNullOrEmpty(theme) && !theme.equals("NO_SDK_THEME_OVERRIDE");
    }
}
