package data;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Map;
import util.PrefUtils;

/** The OneTrust app configuration the TV screens are built from. */
public final class TvPreferenceManager {
    private static final TvPreferenceManager INSTANCE = new TvPreferenceManager();
    private SharedPreferences prefs;

    private TvPreferenceManager() {
    }

    public static TvPreferenceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PrefUtils.APP_CONFIGURATION, Context.MODE_PRIVATE);
    }

    /** Every entry of the configuration, as read now. */
    public Map<String, ?> getPreferenceData(Context context) {
        if (prefs == null) {
            init(context);
        }
        return prefs.getAll();
    }
}
