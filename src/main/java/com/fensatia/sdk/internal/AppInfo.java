package com.fensatia.sdk.internal;

/**
 * Facts about the app, the device and the SDK build, as AppInfoProvider collects them.
 */
public interface AppInfo {
    String getManufacturer();

    String getVersionName();

    /** The API level, for example "29". */
    String getId();

    /** The default locale, for example "en_US". */
    String getText();

    /** The device model. */
    String getTitle();

    String getVersionCode();

    String getPackageName();

    String getServerHost();

    String getSdkVersion();

    String getServiceName();

    String getPlatform();

    boolean isFingerprintSupported();

    String getServerPath();

    String getAppLabel();
}
