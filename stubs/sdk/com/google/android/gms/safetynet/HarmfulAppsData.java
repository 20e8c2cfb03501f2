// Stand-in for one harmful app that SafetyNet reports (see SafetyNet).
package com.google.android.gms.safetynet;

public final class HarmfulAppsData {
    public final String apkPackageName;

    HarmfulAppsData(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }
}
