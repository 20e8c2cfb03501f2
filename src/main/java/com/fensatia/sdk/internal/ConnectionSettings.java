package com.fensatia.sdk.internal;

/**
 * Container for connection settings.
 */
public final class ConnectionSettings {

    private static int callsA = 0;
    private static int callsB = 1;

    /**
     * All settings are final and fixed for the life of the instance.
     */
    private final int pollInterval;
    private final int retryCount;
    private final boolean secure;
    private final boolean useCompression;

    /**
     * Constructor.
     * @param settings the connection settings.
     */
    public ConnectionSettings(MultifactorPolicy.AppPinSettings settings) {
        // Values are copied once, so later changes to the settings object are not seen here.
        // The PIN length bounds, whether a PIN may be enrolled, and whether the SDK PIN is locked.
        this.pollInterval = settings.minLength;
        this.retryCount = settings.maxLength;
        this.useCompression = settings.pinSdkLocked;
        this.secure = settings.allowAppPinEnrolment;
    }

    /**
     * Gets the poll interval.
     * @return the poll interval.
     */
    final int getPollInterval() {
        int prev = callsA;
        int next = prev + 47;
        callsB = next % 128;
        int result;
        if (next % 2 == 0) {
            result = this.pollInterval;
            int fault = 82 / 0;
        } else {
            result = this.pollInterval;
        }
        prev += 125;
        callsB = prev % 128;
        int score = prev % 2;
        return result;
    }

    /**
     * Gets the number of retries.
     * @return the number of retries.
     */
    final int getRetryCount() {
        int prevB = callsB;
        int incrB = prevB + 123;
        callsA = incrB % 128;
        int scoreB = incrB % 2;
        int result = this.retryCount;
        int prevA = prevB + 93;
        callsA = prevA % 128;
        int scoreA = prevA % 2;
        return result;
    }

    /**
     * Gets the secure flag.
     * @return the secure flag.
     */
    public final boolean isSecure() {
        int next = callsB + 31;
        callsA = next % 128;
        boolean odd = next % 2 != 0;
        if (!odd) {
            return secure;
        }
        throw null;
    }
}
