// Stand-in for SafetyNet's API types (see SafetyNet).
package com.google.android.gms.safetynet;

import java.util.List;

public interface SafetyNetApi {

    final class HarmfulAppsResponse {
        private final List<HarmfulAppsData> harmfulApps;

        HarmfulAppsResponse(List<HarmfulAppsData> harmfulApps) {
            this.harmfulApps = harmfulApps;
        }

        public List<HarmfulAppsData> getHarmfulAppsList() {
            return harmfulApps;
        }
    }
}
