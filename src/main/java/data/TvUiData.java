package data;

import android.content.Context;
import java.util.Map;

/** What the TV screens show: the configuration entries, in the language LanguageHelper found. */
public final class TvUiData {
    private static final TvUiData INSTANCE = new TvUiData();
    public Map<String, ?> preferenceData;
    public String language;

    private TvUiData() {
    }

    public static TvUiData getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LanguageHelper helper = LanguageHelper.getInstance();
        if (helper.language == null) {
            helper.init(context);
        }
        language = helper.language;
    }
}
