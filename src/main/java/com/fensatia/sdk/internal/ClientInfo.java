package com.fensatia.sdk.internal;

/**
 * Fields of the per-service handshake (code 16384), one per JSON field of its body.
 */
public final class ClientInfo {
    public String appVersion;
    public String appType;
    public String appLanguage;
    public String deviceMake;
    public String deviceModel;
    public String osType;
    public String osVersion;
    public String osPrivilege;
    public String biometricEnrolmentStatus;
    public boolean safetynetKeyEnabled;
    /** Adds "android_fingerprint" to the multifactor list. */
    public boolean fingerprintEnabled;
    /** Sent, and "app_multifactor" added to the multifactor list, only when not empty. */
    public String appMultifactor;
    public int supportedFeatureVersion;
    public String secureDataKey;
    public long deviceUnixTime;
}
