package com.fensatia.sdk.internal;

/**
 * The "multifactor" policy of an auth (ServerConfig.policy): at most one of fingerprint, app
 * multifactor and app PIN is normally present. Any group left unset is null.
 */
public final class MultifactorPolicy {
    public AppMultifactorSettings appMultifactor;
    public AppPinSettings         appPin;
    public FingerprintSettings    fingerprint;

    public static final class AppMultifactorSettings {
        public String challenge;
    }

    public static final class AppPinSettings {
        public boolean trySuppressTransaktPopup;
        public boolean allowAppPinEnrolment;
        public boolean pinSdkLocked;
        public int     minLength;
        public int     maxLength;
    }

    public static final class FingerprintSettings {
        public boolean trySuppressTransaktPopup;
    }
}
