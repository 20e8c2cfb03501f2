package data;

import android.content.Context;

/** Keeps the application context the TV screens load their data with. */
public final class TvDataInitializer {
    private static final TvDataInitializer INSTANCE = new TvDataInitializer();
    public Context context;

    private TvDataInitializer() {
    }

    public static TvDataInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
