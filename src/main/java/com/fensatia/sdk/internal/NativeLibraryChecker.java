package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * Asks the native layer about the app's package: a nonzero answer reports {@code 1}, zero
 * {@code 0}, and {@code 5} after logging when the native code cannot be reached.
 */
public final class NativeLibraryChecker implements EventListener {
    private final Context context;

    public NativeLibraryChecker(Context context) {
        this.context = context;
    }

    @Override
    public final void check(EventCallback callback) {
        try {
            callback.onStatus(d_2.b(this.context.getPackageName()) != 0 ? 1 : 0);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            Log.log(6, new StringBuilder("Native library check failed: ").append(e.getLocalizedMessage()).toString());
            callback.onStatus(5);
        }
    }
}
