package com.fensatia.sdk.internal;

import mode.StatusCallback;

public final class Log {

    /**
     * Stays null until first use; getLogger then fills it in.
     */
    private static StatusCallback logger;

    /*
     * Logs the joined message parts at debug level when debug logging is enabled.
     */
    public static void logDebug(String... message) {
        StatusCallback callback = getLogger();
        if (callback.isActive()) {
            callback.onStatus(3, "TransaktSDK: " + joinMessage(message));
        }
    }

    /**
     * For example, ("evt", "a", "b") logs "a: b - evt".
     */
    public static void logWithLevel(int level, String event, String... message) {
        logRaw(level, joinMessage(message) + " - " + event);
    }

    public static void log(int level, String message) { logRaw(level, message); }

    /**
     * Messages are dropped unless the current callback reports that debug is enabled.
     */
    public static void logRaw(int level, String message) {
        StatusCallback callback = getLogger();
        if (callback.isActive()) {
            callback.onStatus(level, "TransaktSDK: " + message);
        }
    }

    /**
     * Installs a no-op logger on first call, so callers never see null and nothing is logged by
     * default.
     */
    public static StatusCallback getLogger() {
        if (Log.logger == null) {
            Log.logger = new StatusCallback() {
                @Override
                public void onStatus(int level, String message) {
                    //Do nothing
                }

                @Override
                public boolean isActive() {
                    return false;
                }
            };
        }
        return Log.logger;
    }

    /**
     * Null or empty input gives ""; parts are joined with ": " and no separator follows the last
     * part.
     */
    public static String joinMessage(String... message) {
        final StringBuilder builder = new StringBuilder();
        if (message != null && message.length != 0) {
            for (int i = 0; i < message.length - 1; i++) {
                builder.append(message[i]);
                builder.append(": ");
            }
            builder.append(message[message.length - 1]);
        }
        return builder.toString();
    }

}
