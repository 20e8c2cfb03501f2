/*
 * Gathers application and device details once, in the constructor, and serves them unchanged
 * through the AppInfo getters. Package data comes from PackageManager, device data from Build and
 * the default Locale, and the SDK, server and service strings are fixed constants. Only the
 * fingerprint check is computed on each call, by combining the network state passed in with the
 * key store helper.
 */
package com.fensatia.sdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class AppInfoProvider implements AppInfo {
    private final NetworkState networkState;
    private String manufacturer;
    private String model;
    private String serviceName;
    private String versionName;
    private String versionCode;
    private String packageName;
    private String appLabel;
    private String locale;
    private String platform;
    private String sdkLevel;
    private String sdkVersion;
    private String serverHost;
    private String serverPath;

    public AppInfoProvider(Context context, NetworkState networkState) {
        this.networkState = networkState;
        String packageName = context.getPackageName();

        // If the package lookup fails, packageName, versionName, versionCode and appLabel stay
        // null, while the remaining fields are still filled below.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            this.packageName = info.packageName;
            this.versionName = info.versionName;
            // The int version code is stored as text, so 42 becomes "42".
            this.versionCode = String.valueOf(info.versionCode);
            ApplicationInfo applicationInfo = info.applicationInfo;
            // appLabel is left null when the package has no ApplicationInfo.
            if (applicationInfo != null) {
                appLabel = manager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        locale = Locale.getDefault().toString();
        // Reports "bb10" when PlatformChecks.isQnx() is true and "android" otherwise.
        platform = PlatformChecks.isQnx() ? "bb10" : "android";
        // Holds the API level as a decimal string such as "28", and getId returns this value.
        sdkLevel = Integer.toString(Build.VERSION.SDK_INT);
        sdkVersion = "3.7.3";
        serverHost = "ita.sdk-service.example:443";
        serverPath = "ecert.sdk-service.example/ecert17/index.php";
        serviceName = "sdk";
    }

    @Override
    public final String getManufacturer() {
        return manufacturer;
    }

    @Override
    public final String getVersionName() {
        return versionName;
    }

    @Override
    public final String getId() {
        return sdkLevel;
    }

    @Override
    public final String getText() {
        // Returns the locale string captured at construction, such as "en_US", so later changes to
        // the default locale are not reflected.
        return locale;
    }

    @Override
    public final String getTitle() {
        // Returns the device model taken from Build.MODEL.
        return model;
    }

    @Override
    public final String getVersionCode() {
        return versionCode;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final String getServerHost() {
        return serverHost;
    }

    @Override
    public final String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public final String getServiceName() {
        return serviceName;
    }

    @Override
    public final String getPlatform() {
        return platform;
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean isFingerprintSupported() {
        // True only when networkState reports enabled and the key store helper reports secure
        // hardware; the helper is not consulted when the network state is disabled.
        return networkState.isEnabled() ? KeyStoreHelper.isInsideSecureHardware() : false;
    }

    @Override
    public final String getServerPath() {
        return serverPath;
    }

    @Override
    public final String getAppLabel() {
        return appLabel;
    }
}
