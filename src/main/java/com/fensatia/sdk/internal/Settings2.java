package com.fensatia.sdk.internal;

/**
 * Plain holder of three settings groups. Any group left unset is null.
 */
public final class Settings2 {
    public AppMultifactorSettings appMultifactor;
    public AppPinSettings         appPin;
    public FingerprintSettings    fingerprint;

    public static final class AppMultifactorSettings {
        public String type;
    }

    public static final class AppPinSettings {
        public boolean enabled;
        public boolean required;
        public boolean locked;
        public int     minLength;
        public int     maxLength;
    }

    public static final class FingerprintSettings {
        public boolean enabled;
    }
}
