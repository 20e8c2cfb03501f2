package data;

import java.util.Map;

/** The configuration entries the TV screens' settings come from. */
public final class TvSettings {
    private static final TvSettings INSTANCE = new TvSettings();
    public Map<String, ?> preferenceData;

    private TvSettings() {
    }

    public static TvSettings getInstance() {
        return INSTANCE;
    }
}
