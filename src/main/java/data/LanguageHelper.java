package data;

import android.content.Context;
import androidx.core.os.ConfigurationCompat;

/** The language the TV screens are shown in: the one of the device configuration. */
public final class LanguageHelper {
    private static final LanguageHelper INSTANCE = new LanguageHelper();
    public String language;

    private LanguageHelper() {
    }

    public static LanguageHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        language = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
    }
}
